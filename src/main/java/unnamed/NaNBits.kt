package unnamed

/**
 * Masking the low half keeps sign extension from overwriting the high float.
 */
object NaNBits {
    /** Two NaN floats packed into one long. */
    @JvmField
    val nanPacked: Long = (java.lang.Float.floatToRawIntBits(Float.NaN).toLong() shl 32) or
        (java.lang.Float.floatToRawIntBits(Float.NaN).toLong() and 0xffffffffL)
}
