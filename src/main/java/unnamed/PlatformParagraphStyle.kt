/*
 * Paragraph style value where only includeFontPadding varies; both secondary constructors give
 * false whatever is passed, and equality, hash and string all treat the emoji match as the fixed
 * default.
 */
package unnamed

class PlatformParagraphStyle(
    val includeFontPadding: Boolean,
) {
    constructor(): this(false)
    constructor(i: Int): this(false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformParagraphStyle) return false
        val a = this.includeFontPadding
        val b = other.includeFontPadding
        return a == b
    }

    override fun hashCode(): Int {
        // The emoji support match is always the default value 0
        var result = includeFontPadding.hashCode() * 31 + 0.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlatformParagraphStyle(includeFontPadding=$includeFontPadding, " +
            "emojiSupportMatch=EmojiSupportMatch.Default)"
    }

    companion object {
        const val DEFAULT_EMOJI_SUPPORT_MATCH = 0

        /**
         * Shared instance, equal to any style built with includeFontPadding false.
         */
        val Default = PlatformParagraphStyle()
    }
}
