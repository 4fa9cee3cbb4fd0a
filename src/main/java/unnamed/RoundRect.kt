/*
 * Immutable rectangle with four float edges and a packed Long radius for each corner. Width and
 * height are computed from the edges on every read. Equality compares edges with Float.compare and
 * corners through RoundRectSupport.radiusEquals, and toString picks the shortest form the radii
 * allow.
 */
package unnamed

class RoundRect(
    val left: Float, 
    val top: Float, 
    val right: Float,
    val bottom: Float, 
    val topLeftRadius: Long, 
    val topRightRadius: Long,
    val bottomRightRadius: Long, 
    val bottomLeftRadius: Long
) {
    companion object {
        private val Zero = RoundRectSupport.initializeRectRadius(0.0f, 0.0f, 0.0f, 0.0f, 0L)
    }

    /**
     * Edges are not ordered, so left 10 and right 4 give a width of -6.
     */
    val width: Float
        get() = right - left

    val height: Float
        get() = bottom - top

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RoundRect) {
            return false
        }
        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from -0.0,
        // matching the bit-based Float.hashCode.
        if (java.lang.Float.compare(this.left, other.left) != 0) {
            return false
        }
        if (java.lang.Float.compare(this.top, other.top) != 0) {
            return false
        }
        if (java.lang.Float.compare(this.right, other.right) != 0) {
            return false
        }
        if (java.lang.Float.compare(this.bottom, other.bottom) != 0) {
            return false
        }
        if (!RoundRectSupport.radiusEquals(this.topLeftRadius, other.topLeftRadius)) {
            return false
        }
        if (!RoundRectSupport.radiusEquals(this.topRightRadius, other.topRightRadius)) {
            return false
        }
        if (!RoundRectSupport.radiusEquals(this.bottomRightRadius, other.bottomRightRadius)) {
            return false
        }
        if (!RoundRectSupport.radiusEquals(this.bottomLeftRadius, other.bottomLeftRadius)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // 31-multiplier hash over the eight fields in declaration order.
        return (((((((((((((this.left.hashCode() * 31) + this.top.hashCode()) * 31)
                + this.right.hashCode()) * 31)
                + this.bottom.hashCode()) * 31)
                + this.topLeftRadius.hashCode()) * 31)
                + this.topRightRadius.hashCode()) * 31)
                + this.bottomRightRadius.hashCode()) * 31)
                + this.bottomLeftRadius.hashCode()
    }

    override fun toString(): String {
        val bounds = FloatFormat.format(this.left) + ", " + FloatFormat.format(this.top) + ", " +
                FloatFormat.format(this.right) + ", " + FloatFormat.format(this.bottom)
        val topLeft = this.topLeftRadius
        val topRight = this.topRightRadius

        // Example: four equal corners with x 4 and y 4 print one radius, x 4 and y 2 print
        // separate x and y, and any differing corner prints all four through radiusToString.
        if (RoundRectSupport.radiusEquals(topLeft, topRight)) {
            val bottomRight = this.bottomRightRadius
            val bottomLeft = this.bottomLeftRadius

            if (RoundRectSupport.radiusEquals(topRight, bottomRight) && RoundRectSupport.radiusEquals(bottomRight, bottomLeft)) {
                // The radius packs x in the high and y in the low 32 bits
                val firstRadiusX = Float.fromBits((topLeft shr 32).toInt())
                val firstRadiusY = Float.fromBits((topLeft and 0xffffffffL).toInt())

                if (firstRadiusX == firstRadiusY) {
                    return "RoundRect(rect=$bounds, radius=${FloatFormat.format(firstRadiusX)})"
                }
                return "RoundRect(rect=$bounds, x=${FloatFormat.format(firstRadiusX)}, y=${FloatFormat.format(firstRadiusY)})"
            }
        }

        return "RoundRect(rect=$bounds, topLeft=${RoundRectSupport.radiusToString(topLeft)}, topRight=${RoundRectSupport.radiusToString(topRight)}, bottomRight=${RoundRectSupport.radiusToString(this.bottomRightRadius)}, bottomLeft=${RoundRectSupport.radiusToString(this.bottomLeftRadius)})"
    }
}
