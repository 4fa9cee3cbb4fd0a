/*
 * Returns a copy of a TextStyle with every unset field replaced by a concrete default and the text
 * direction resolved against the layout direction. It keeps the original platform style. Span
 * fields pass in constructor order to androidx.compose.ui.text.m, and paragraph fields to
 * androidx.compose.ui.text.i. Null object fields take their DEFAULT, and a packed Long such as
 * fontSize, letterSpacing or lineHeight counts as unset when (value and 0xff00000000) is 0.
 */
package unnamed

import android.os.LocaleList
import androidx.compose.ui.unit.LayoutDirection
import java.util.ArrayList

fun resolveTextStyleDefaults(style: TextStyle, direction: LayoutDirection): TextStyle {
    val ps = style.spanStyle
    val fontSize = ps.b
    val letterSpacing = ps.h
    val background = ps.l
    // Packed values whose type bits are zero fall back to the defaults.
    val ps2 = androidx.compose.ui.text.m(
        ps.a_4.takeOrElse(DefaultForegroundStyleProvider()),
        if ((fontSize and 0xff00000000L) == 0L) SpanStyleDefaults.fontSize else fontSize,
        ps.c ?: FontWeight.DEFAULT,
        FontStyle(ps.d?.value ?: 0),
        FontSynthesis(ps.e?.value ?: 65535),
        ps.f ?: FontFamily.DEFAULT,
        ps.g ?: "",
        if ((letterSpacing and 0xff00000000L) == 0L) SpanStyleDefaults.letterSpacing else letterSpacing,
        BaselineShift(ps.i?.value ?: 0.0f),
        ps.j ?: TextGeometricTransform.DEFAULT,
        ps.k ?: run {
            // Rebuilds the cached locale list only when the platform list has changed.
            val cache = PlatformLocales.cache
            val platformList = LocaleList.getDefault()
            synchronized(cache.lock) {
                var localeList = cache.cachedList
                // The comparison is by identity, so a new LocaleList object from the platform
                // forces a rebuild even when its contents are equal. For example, a platform list
                // of 2 locales yields a TextLocaleList of 2 wrappers. The lock keeps cachedList
                // and lastPlatformList updated as a pair.
                if (localeList == null || platformList !== cache.lastPlatformList) {
                    val size = platformList.size()
                    val locales = ArrayList<TextLocale>(size)
                    for (index in 0 until size) {
                        val locale = platformList.get(index)
                        locales.add(TextLocale(locale))
                    }
                    localeList = TextLocaleList(locales)
                    cache.lastPlatformList = platformList
                    cache.cachedList = localeList
                }
                localeList
            }
        },
        if (background == 16L) SpanStyleDefaults.backgroundColor else background,
        ps.m ?: TextDecoration.DEFAULT,
        ps.n ?: Shadow.DEFAULT,
        ps.o ?: FillStyle.INSTANCE
    )
    val paragraph = style.paragraphStyle
    // A text align equal to Int.MIN_VALUE becomes 5; any other value is kept.
    val textAlign = if (TextAlign.areEqual(paragraph.a, Int.MIN_VALUE)) 5 else paragraph.a
    val textDirection = paragraph.b
    // Direction values 3 and Int.MIN_VALUE are resolved against the layout direction.
    val resolvedDirection = if (TextDirection.areEqual(textDirection, 3)) {
        // Example: direction 3 with an Rtl layout gives 5, while Int.MIN_VALUE with an Ltr layout
        // gives 1. Any other value passes through unchanged.
        when (direction) {
            LayoutDirection.Ltr -> 4
            LayoutDirection.Rtl -> 5
        }
    } else if (TextDirection.areEqual(textDirection, Int.MIN_VALUE)) {
        when (direction) {
            LayoutDirection.Ltr -> 1
            LayoutDirection.Rtl -> 2
        }
    } else {
        textDirection
    }
    val lineHeight = paragraph.c
    val lineBreak = paragraph.g
    val hyphens = paragraph.h
    // A lineBreak of 0 becomes LineBreak.DEFAULT, and hyphens equal to Int.MIN_VALUE become 1.
    // Indent, line height, and the e and f fields follow the same null and mask rules as the span
    // fields.
    val ps1 = androidx.compose.ui.text.i(
        textAlign,
        resolvedDirection,
        if ((lineHeight and 0xff00000000L) == 0L) ParagraphDefaults.lineHeight else lineHeight,
        paragraph.d ?: TextIndent.DEFAULT,
        paragraph.e,
        paragraph.f,
        if (lineBreak == 0) LineBreak.DEFAULT else lineBreak,
        if (Hyphens.areEqual(hyphens, Int.MIN_VALUE)) 1 else hyphens,
        paragraph.i ?: TextMotion.DEFAULT
    )
    return TextStyle(ps2, ps1, style.platformStyle)
}
