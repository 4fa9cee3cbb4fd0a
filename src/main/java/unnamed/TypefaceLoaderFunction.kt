/*
 * Resolves a font request through fontLoader.resolver and returns a Typeface. A Resolved result
 * yields its value directly. Any other result is wrapped in a TypefaceHolder built with the
 * loader's previous holder. That wrapper is stored as fontLoader's current holder before its value
 * is returned.
 */
package unnamed

import android.graphics.Typeface

class TypefaceLoaderFunction(
    val fontLoader: FontLoader
) : (FontFamily, FontWeight, FontStyle, FontSynthesis) -> Any {
    override fun invoke(familyResolveResult: FontFamily, weightResolveResult: FontWeight, styleResolveResult: FontStyle, synthesisResolveResult: FontSynthesis): Any {
        val result = fontLoader.resolver.resolve(
            familyResolveResult,
            weightResolveResult,
            styleResolveResult.value,
            synthesisResolveResult.value
        )
        val value = if (result is TypefaceResult.Resolved) {
            result.value as Typeface
        } else {
            val holder = TypefaceHolder(result, fontLoader.typefaceHolder)
            // Each unresolved request replaces the holder shared on fontLoader, so later calls see
            // this one as the previous holder.
            fontLoader.typefaceHolder = holder
            holder.value as Typeface
        }
        return value
    }

}
