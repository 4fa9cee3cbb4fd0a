/*
 * Holds a shadow as a packed color Long, a packed offset Long and a blur radius, with value
 * equality, a matching hash and a readable string. NONE is the shared shadow with zero offset and
 * zero blur.
 */
package unnamed

/**
 * The [Shadow] class holds a Shadow information such as [color], 2D [offset] and [blurRadius].
 */
class Shadow internal constructor (
    val color: Long,
    val offset: Long,
    val blurRadius: Float
) {

    override fun equals(other: Any?): Boolean {
        // The reference check also makes an instance equal to itself when blurRadius is NaN, which
        // == on floats would otherwise reject.
        if (this === other) return true
        if (other !is Shadow) return false
        // Color and offset are compared through the ColorValue and OffsetValue helpers, not by
        // plain Long equality.
        if (!ColorValue.areEqual(color, other.color)) return false
        if (!OffsetValue.areEqual(offset, other.offset)) return false
        return blurRadius == other.blurRadius
    }

    override fun hashCode(): Int {
        val result = color.hashCode() * 31
        val combined = HashMixing.mixLong(offset, result, 31)
        return blurRadius.hashCode() + combined
    }

    override fun toString(): String {
        val builder = StringBuilder("Shadow(color=")
        ColorFormatting.appendColor(color, ", offset=", builder)
        return StringBuilding.appendFloatAndClose(
            builder.append(OffsetValue.asString(offset)).append(", blurRadius="),
            blurRadius,
            ')'
        )
    }

    companion object {

        /**
         * A shadow with no offset and no blur.
         */
        val NONE = Shadow(
            blurRadius = 0.0f,
            color = ColorConversions.fromArgb(0xFF000000L),
            offset = 0L
        )
    }
}
