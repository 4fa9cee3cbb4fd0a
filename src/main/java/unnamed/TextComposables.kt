/*
 * Text composables. text fills in defaults for omitted arguments, resolves the text color and
 * hands a copied style to BasicTextKt.a. styledContent merges a style into the current
 * defaultStyleLocal value for its content. Both record which inputs changed in dirty bit flags,
 * skip the body when nothing changed, and store a restart block holding the values they used. The
 * shared defaultStyleLocal, built from DefaultStyleFactory, supplies the style whenever text is
 * called without one.
 */
package unnamed

import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.runtime.internal.ComposableLambdaImpl

object TextComposables {
    @JvmField
    val defaultStyleLocal: StyleLocal<TextStyleSpec>

    /**
     * This runs once when the object loads, so every caller shares the same local and the same
     * factory.
     */
    init {
        val styleFactory = DefaultStyleFactory()
        defaultStyleLocal = StyleLocal(styleFactory)
    }
// --------------------- Text Composable ---------------------

    @JvmStatic
    fun text(
        text: String,
        modifier: androidx.compose.ui.b,
        color: Long,
        background: Long,
        decorationColor: Long,
        lineHeight: TextAlignValue?,
        letterSpacing: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        style: TextStyleSpec,
        h: ComposeState,
        changed: Int,
        defaults: Int
    ) {
        var textColor = color
        var backgroundValue = background
        var decorationValue = decorationColor
        var letterSpacingValue = letterSpacing
        var softWrapValue = softWrap
        var maxLinesValue = maxLines
        var minLinesValue = minLines
        val composer = h.startRestartGroup(1809465675)
        var alignmentFlags = 4
        // For each parameter, dirty gets 4 when the composer sees a new value and 2 when it does
        // not, unless changed already holds those bits; for example, changed 0 with a new text
        // gives dirty 4.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(text)) 4 else 2) or changed
        } else {
            changed
        }
        // A set defaults bit means the argument was omitted, so its dirty bits are forced on (0x30
        // here) without asking the composer.
        val modifierDefault = defaults and 2
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
        }
        val colorDefault = defaults and 4
        if (colorDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(textColor)) 256 else 128)
        }
        var dirtyMid = dirty or 0xc00
        val backgroundDefault = defaults and 0x10
        if (backgroundDefault != 0) {
            dirtyMid = dirty or 0x6c00
        } else if ((changed and 0x6000) == 0) {
            dirtyMid = dirtyMid or (if (composer.changed(backgroundValue)) 16384 else 8192)
        }
        val dirtyAll = 0x36db0000 or dirtyMid
        // alignmentFlags stays 4 when lineHeight changed, becomes 2 when it did not, and becomes 6
        // when lineHeight was omitted.
        val alignmentDefault = defaults and 0x400
        if (alignmentDefault != 0) {
            alignmentFlags = 6
        } else if (!composer.changed(lineHeight)) {
            alignmentFlags = 2
        }
        // The style bit is 8388608 only when a style was passed and the composer sees it as
        // changed; an omitted or unchanged style gives 4194304.
        val dirtyRest = alignmentFlags or 0x1b6db0 or
            (if ((defaults and 0x20000) == 0 && composer.changed(style)) 8388608 else 4194304)
        var overflowValue = 1
        val currentStyle: TextStyleSpec
        val currentModifier: androidx.compose.ui.b
        val currentAlignment: TextAlignValue?
        if (composer.shouldExecute(
                dirtyAll and 1,
                (dirtyAll and 0x12492493) != 306783378 || (0x492493 and dirtyRest) != 4793490
            )
        ) {
            composer.startDefaults()
            // When bit 1 of changed is set and the defaults are still valid, the passed values are
            // kept exactly as given.
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
                currentModifier = modifier
                currentAlignment = lineHeight
                overflowValue = overflow
                currentStyle = style
            } else {
                // Otherwise each omitted argument takes the value assigned below, and maxLines,
                // softWrap and minLines are set to Int.MAX_VALUE, true and 1.
                currentModifier = if (modifierDefault != 0) androidx.compose.ui.b.a.a else modifier
                if (colorDefault != 0) {
                    textColor = LongUtils.unspecified
                }
                if (backgroundDefault != 0) {
                    backgroundValue = TextUnitValue.unspecified
                }
                decorationValue = TextUnitValue.unspecified
                currentAlignment = if (alignmentDefault != 0) null else lineHeight
                currentStyle = if ((defaults and 0x20000) != 0) {
                    composer.consume(defaultStyleLocal) as TextStyleSpec
                } else {
                    style
                }
                maxLinesValue = Int.MAX_VALUE
                letterSpacingValue = decorationValue
                softWrapValue = true
                minLinesValue = 1
            }
            composer.endDefaults()
            composer.startReplaceGroup(-565217106)
            // Without an explicit color, use the style's color, then the content color.
            var resolvedColor: Long
            // For example, a textColor of 16 together with a style color of 16 falls through to
            // ContentColors.localColor, while any other style color is used directly.
            if (textColor != 16L) {
                resolvedColor = textColor
            } else {
                composer.startReplaceGroup(-565216333)
                resolvedColor = currentStyle.color()
                if (resolvedColor == 16L) {
                    resolvedColor = (composer.consume(ContentColors.localColor) as LongUtils).value
                }
                composer.endGroup(false)
            }
            composer.endGroup(false)
            // The style passed on is a copy of currentStyle with the resolved color, background,
            // decoration and letter spacing, and a null alignment becomes Int.MIN_VALUE.
            BasicTextKt.a(
                text,
                currentModifier,
                TextStyleSpec.copy(
                    currentStyle, resolvedColor, backgroundValue, null, null, null, decorationValue, null,
                    currentAlignment?.value ?: Int.MIN_VALUE, letterSpacingValue, 16609104
                ),
                null,
                overflowValue,
                softWrapValue,
                maxLinesValue,
                minLinesValue,
                null,
                composer,
                (dirtyAll and 0x7e) or 0xdb6c00 or ((dirtyAll shl 18) and 0x70000000),
                256
            )
        } else {
            // A skipped call keeps the passed arguments, so the restart block below records them
            // unchanged.
            composer.skipToGroupEnd()
            currentModifier = modifier
            currentStyle = style
            currentAlignment = lineHeight
            overflowValue = overflow
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = TextRestart(
                text, currentModifier, textColor, backgroundValue, decorationValue, currentAlignment,
                letterSpacingValue, overflowValue, softWrapValue, maxLinesValue, minLinesValue, currentStyle,
                changed, defaults
            )
        }
    }

    // --------------------- Styled content ---------------------
    @JvmStatic
    fun styledContent(style: TextStyleSpec, content: ComposableLambdaImpl?, h: ComposeState, changed: Int) {
        val composer = h.startRestartGroup(15327438)
        // Only style is compared, and content is not checked; the body is skipped only when (dirty
        // and 0x13) equals 18.
        val dirty = (if (composer.changed(style)) 4 else 2) or changed
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val local = defaultStyleLocal
            // The content sees the value already in defaultStyleLocal merged with this style, not
            // this style alone.
            LocalProviders.provide(
                local.provides((composer.consume(local) as TextStyleSpec).merge(style)),
                content,
                composer,
                56
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = StyledContentRestart(style, content, changed)
        }
    }
}
