/*
 * Integer sizing helpers for hash tables, plus shared empty constants.
 */
package unnamed

object HashCapacities {

    @JvmField
    val MASK_WORDS = longArrayOf(-9187201950435737345, -1)

    @JvmStatic
    inline fun computeHashSize(i: Int): Int {
        return (if (i == 7) 8 else (i!!.minus(1)) / 7 + i)
    }

    @JvmStatic
    inline fun lowerBitMask(i: Int): Int {
        // For 5, there are 29 leading zeros, and -1 ushr 29 gives 7, the smallest all-ones mask
        // covering 5. Zero or negative input gives 0.
        return if (i > 0) -1 ushr Integer.numberOfLeadingZeros(i) else 0
    }

    @JvmStatic
    inline fun maxFill(i: Int): Int {
        return if (i == 7) 6 else i!!.minus(i / 8)
    }

    @JvmStatic
    inline fun growCapacity(i: Int): Int {
        // Zero starts at 6, and any other value grows to 2i+1, so 7 becomes 15.
        return if (i == 0) 6 else i!! * 2 + 1
    }

    @JvmField
    val EMPTY_HASH = hp4<Any?, Any?>(0)
}
