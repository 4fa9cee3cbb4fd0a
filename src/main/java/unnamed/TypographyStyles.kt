/*
 * Builds thirty text styles once, when the object is first accessed. Each is a copy of
 * DefaultTextStyles.base with five values taken from the TypographyTokens group that shares its
 * suffix. Every call passes the same remaining arguments, so the styles differ only in those token
 * values. Changing one token group changes only the style with the matching suffix, and no style
 * reads another.
 */
package unnamed

internal object TypographyStyles {
    /**
     * Reading any one of these properties initialises the whole object, so all thirty styles are
     * built together.
     */
    val styleA: TextStyle
    val styleB: TextStyle
    val styleC: TextStyle
    val styleD: TextStyle
    val styleE: TextStyle
    val styleF: TextStyle
    val styleG: TextStyle
    val styleH: TextStyle
    val styleI: TextStyle
    val styleJ: TextStyle
    val styleK: TextStyle
    val styleL: TextStyle
    val styleM: TextStyle
    val styleN: TextStyle
    val styleO: TextStyle
    val styleP: TextStyle
    val styleQ: TextStyle
    val styleR: TextStyle
    val styleS: TextStyle
    val styleT: TextStyle
    val styleU: TextStyle
    val styleV: TextStyle
    val styleW: TextStyle
    val styleX: TextStyle
    val styleY: TextStyle
    val styleZ: TextStyle
    val styleAA: TextStyle
    val styleAB: TextStyle
    val styleAC: TextStyle
    /**
     * These vals have no initialisers, so Kotlin requires the init block to assign each one
     * exactly once.
     */
    val styleAD: TextStyle

    // Each style copies the base text style with its own size, weight, family,
    // letter spacing and line height.
    init {
        // The arguments are positional: the base style, 0L, the five tokens for this style, two
        // nulls, and a final Int constant that every call shares. A new style must keep this
        // order.
        styleA = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleASize,
            TypographyTokens.styleAWeight,
            TypographyTokens.styleAFont,
            TypographyTokens.styleALetterSpacing,
            TypographyTokens.styleALineHeight,
            null,
            null,
            16645977,
        )
        // Has the same shape as styleA. Only the five token references change, and all of them
        // carry this property's suffix.
        styleB = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleBSize,
            TypographyTokens.styleBWeight,
            TypographyTokens.styleBFont,
            TypographyTokens.styleBLetterSpacing,
            TypographyTokens.styleBLineHeight,
            null,
            null,
            16645977,
        )
        styleC = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleCSize,
            TypographyTokens.styleCWeight,
            TypographyTokens.styleCFont,
            TypographyTokens.styleCLetterSpacing,
            TypographyTokens.styleCLineHeight,
            null,
            null,
            16645977,
        )
        // None of these assignments reads another style, so their order inside init doesn't change
        // the results.
        styleD = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleDSize,
            TypographyTokens.styleDWeight,
            TypographyTokens.styleDFont,
            TypographyTokens.styleDLetterSpacing,
            TypographyTokens.styleDLineHeight,
            null,
            null,
            16645977,
        )
        styleE = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleESize,
            TypographyTokens.styleEWeight,
            TypographyTokens.styleEFont,
            TypographyTokens.styleELetterSpacing,
            TypographyTokens.styleELineHeight,
            null,
            null,
            16645977,
        )
        styleF = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleFSize,
            TypographyTokens.styleFWeight,
            TypographyTokens.styleFFont,
            TypographyTokens.styleFLetterSpacing,
            TypographyTokens.styleFLineHeight,
            null,
            null,
            16645977,
        )
        styleG = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleGSize,
            TypographyTokens.styleGWeight,
            TypographyTokens.styleGFont,
            TypographyTokens.styleGLetterSpacing,
            TypographyTokens.styleGLineHeight,
            null,
            null,
            16645977,
        )
        styleH = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleHSize,
            TypographyTokens.styleHWeight,
            TypographyTokens.styleHFont,
            TypographyTokens.styleHLetterSpacing,
            TypographyTokens.styleHLineHeight,
            null,
            null,
            16645977,
        )
        styleI = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleISize,
            TypographyTokens.styleIWeight,
            TypographyTokens.styleIFont,
            TypographyTokens.styleILetterSpacing,
            TypographyTokens.styleILineHeight,
            null,
            null,
            16645977,
        )
        // Has the same pattern as the styles above. When editing one style, change all five of its
        // tokens in the matching group together.
        styleJ = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleJSize,
            TypographyTokens.styleJWeight,
            TypographyTokens.styleJFont,
            TypographyTokens.styleJLetterSpacing,
            TypographyTokens.styleJLineHeight,
            null,
            null,
            16645977,
        )
        styleK = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleKSize,
            TypographyTokens.styleKWeight,
            TypographyTokens.styleKFont,
            TypographyTokens.styleKLetterSpacing,
            TypographyTokens.styleKLineHeight,
            null,
            null,
            16645977,
        )
        styleL = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleLSize,
            TypographyTokens.styleLWeight,
            TypographyTokens.styleLFont,
            TypographyTokens.styleLLetterSpacing,
            TypographyTokens.styleLLineHeight,
            null,
            null,
            16645977,
        )
        styleM = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleMSize,
            TypographyTokens.styleMWeight,
            TypographyTokens.styleMFont,
            TypographyTokens.styleMLetterSpacing,
            TypographyTokens.styleMLineHeight,
            null,
            null,
            16645977,
        )
        styleN = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleNSize,
            TypographyTokens.styleNWeight,
            TypographyTokens.styleNFont,
            TypographyTokens.styleNLetterSpacing,
            TypographyTokens.styleNLineHeight,
            null,
            null,
            16645977,
        )
        styleO = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleOSize,
            TypographyTokens.styleOWeight,
            TypographyTokens.styleOFont,
            TypographyTokens.styleOLetterSpacing,
            TypographyTokens.styleOLineHeight,
            null,
            null,
            16645977,
        )
        styleP = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.stylePSize,
            TypographyTokens.stylePWeight,
            TypographyTokens.stylePFont,
            TypographyTokens.stylePLetterSpacing,
            TypographyTokens.stylePLineHeight,
            null,
            null,
            16645977,
        )
        styleQ = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleQSize,
            TypographyTokens.styleQWeight,
            TypographyTokens.styleQFont,
            TypographyTokens.styleQLetterSpacing,
            TypographyTokens.styleQLineHeight,
            null,
            null,
            16645977,
        )
        // Also draws only on its own token group, with the shared base and trailing arguments
        // unchanged.
        styleR = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleRSize,
            TypographyTokens.styleRWeight,
            TypographyTokens.styleRFont,
            TypographyTokens.styleRLetterSpacing,
            TypographyTokens.styleRLineHeight,
            null,
            null,
            16645977,
        )
        styleS = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleSSize,
            TypographyTokens.styleSWeight,
            TypographyTokens.styleSFont,
            TypographyTokens.styleSLetterSpacing,
            TypographyTokens.styleSLineHeight,
            null,
            null,
            16645977,
        )
        styleT = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleTSize,
            TypographyTokens.styleTWeight,
            TypographyTokens.styleTFont,
            TypographyTokens.styleTLetterSpacing,
            TypographyTokens.styleTLineHeight,
            null,
            null,
            16645977,
        )
        styleU = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleUSize,
            TypographyTokens.styleUWeight,
            TypographyTokens.styleUFont,
            TypographyTokens.styleULetterSpacing,
            TypographyTokens.styleULineHeight,
            null,
            null,
            16645977,
        )
        styleV = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleVSize,
            TypographyTokens.styleVWeight,
            TypographyTokens.styleVFont,
            TypographyTokens.styleVLetterSpacing,
            TypographyTokens.styleVLineHeight,
            null,
            null,
            16645977,
        )
        styleW = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleWSize,
            TypographyTokens.styleWWeight,
            TypographyTokens.styleWFont,
            TypographyTokens.styleWLetterSpacing,
            TypographyTokens.styleWLineHeight,
            null,
            null,
            16645977,
        )
        styleX = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleXSize,
            TypographyTokens.styleXWeight,
            TypographyTokens.styleXFont,
            TypographyTokens.styleXLetterSpacing,
            TypographyTokens.styleXLineHeight,
            null,
            null,
            16645977,
        )
        styleY = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleYSize,
            TypographyTokens.styleYWeight,
            TypographyTokens.styleYFont,
            TypographyTokens.styleYLetterSpacing,
            TypographyTokens.styleYLineHeight,
            null,
            null,
            16645977,
        )
        // styleZ is the last single-letter style. The styles that follow use two-letter suffixes
        // with the same token naming.
        styleZ = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleZSize,
            TypographyTokens.styleZWeight,
            TypographyTokens.styleZFont,
            TypographyTokens.styleZLetterSpacing,
            TypographyTokens.styleZLineHeight,
            null,
            null,
            16645977,
        )
        // Token names follow the two-letter suffix, for example styleAASize and styleAAWeight.
        styleAA = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleAASize,
            TypographyTokens.styleAAWeight,
            TypographyTokens.styleAAFont,
            TypographyTokens.styleAALetterSpacing,
            TypographyTokens.styleAALineHeight,
            null,
            null,
            16645977,
        )
        styleAB = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleABSize,
            TypographyTokens.styleABWeight,
            TypographyTokens.styleABFont,
            TypographyTokens.styleABLetterSpacing,
            TypographyTokens.styleABLineHeight,
            null,
            null,
            16645977,
        )
        styleAC = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleACSize,
            TypographyTokens.styleACWeight,
            TypographyTokens.styleACFont,
            TypographyTokens.styleACLetterSpacing,
            TypographyTokens.styleACLineHeight,
            null,
            null,
            16645977,
        )
        // This is the last assignment. A new style needs a val declared above, an assignment here,
        // and its five tokens in TypographyTokens.
        styleAD = TextStyle.copyOf(
            DefaultTextStyles.base,
            0L,
            TypographyTokens.styleADSize,
            TypographyTokens.styleADWeight,
            TypographyTokens.styleADFont,
            TypographyTokens.styleADLetterSpacing,
            TypographyTokens.styleADLineHeight,
            null,
            null,
            16645977,
        )
    }

}
