/*
 * Shared dimension constants, plus a padding whose first and third values are the horizontal token
 * and whose other two are zero.
 */
package unnamed

object DefaultPadding {
    @JvmField
    val PRIMARY_DIMENSION: Float = PrimaryTokens.DIMENSION

    @JvmField
    val SECONDARY_DIMENSION: Float = SecondaryTokens.DIMENSION

    @JvmField
    val CONTENT_PADDING = PaddingSpec(PaddingTokens.HORIZONTAL, 0.0f, PaddingTokens.HORIZONTAL, 0.0f)
}
