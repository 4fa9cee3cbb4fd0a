/*
 * Uses six longs as a composite key. Keys are compared field by field through
 * LongUtils.valuesEqual and hashed from the same six fields.
 */
package unnamed

internal class SixLongKey constructor(
    val high1: Long,
    val low1: Long,
    val high2: Long,
    val low2: Long,
    val high3: Long,
    val low3: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type, or null, is unequal.
        if (other == null || other !is SixLongKey) return false
        if (!LongUtils.valuesEqual(high1, other.high1)) return false
        if (!LongUtils.valuesEqual(low1, other.low1)) return false
        if (!LongUtils.valuesEqual(high2, other.high2)) return false
        if (!LongUtils.valuesEqual(low2, other.low2)) return false
        if (!LongUtils.valuesEqual(high3, other.high3)) return false
        if (!LongUtils.valuesEqual(low3, other.low3)) return false
        return true
    }

    /**
     * Starts from high1's hash times 31 and folds the next four fields in with HashCodes.combine.
     * low3's hash is added last without a multiplier, so every field contributes.
     */
    override fun hashCode(): Int {
        var result: Int = high1.hashCode() * 31
        result = HashCodes.combine(low1, result, 31)
        result = HashCodes.combine(high2, result, 31)
        result = HashCodes.combine(low2, result, 31)
        result = HashCodes.combine(high3, result, 31)
        return low3.hashCode() + result
    }
}
