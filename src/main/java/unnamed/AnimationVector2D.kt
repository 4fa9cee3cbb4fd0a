/*
 * Holds a mutable pair of floats as a two-slot animation vector, read and written by index 0 or 1
 * and compared by value.
 */
package unnamed

public class AnimationVector2D public constructor(
    public var v1: Float,
    public var v2: Float,
) : AnimationVector() {
    override val size: Int
        get() = 2

    /**
     * Indexes outside 0..1 read as 0f instead of throwing. For example, get(2) returns 0f.
     */
    override fun get(index: Int): Float = when (index) {
        0 -> v1
        1 -> v2
        else -> 0f
    }

    /**
     * Writes to any index other than 0 or 1 are dropped without effect.
     */
    override fun set(index: Int, value: Float) {
        when (index) {
            0 -> v1 = value
            1 -> v2 = value
        }
    }

    /**
     * Returns a fresh zeroed vector of the same size, not a copy of this one's values.
     */
    override fun newVector(): AnimationVector = AnimationVector2D(0f, 0f)

    override fun reset() {
        v1 = 0f
        v2 = 0f
    }

    override fun equals(other: Any?): Boolean {
        return if (other is AnimationVector2D) {
            other.v1 == v1 && other.v2 == v2
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = v1.hashCode()
        result = 31 * result + v2.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnimationVector2D: v1 = $v1, v2 = $v2"
    }
}
