package unnamed

@JvmInline
value class TransformOrigin constructor(val packedValue: Long) {
    /** Horizontal pivot fraction, stored in the upper 32 bits. */
    val pivotFractionX: Float
        get() = java.lang.Float.intBitsToFloat((packedValue shr 32).toInt())

    /** Vertical pivot fraction, stored in the lower 32 bits. */
    val pivotFractionY: Float
        get() = java.lang.Float.intBitsToFloat((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * Prints the raw packed long, not the two fractions.
     */
    override fun toString(): String = "TransformOrigin(packedValue=$packedValue)"

    /**
     * Center packs 0.5f into both halves, so pivotFractionX and pivotFractionY each read 0.5.
     */
    companion object {
        /** Transform origin is defined to be the center of the composable bounds */
        val Center = TransformOrigin(
            (java.lang.Float.floatToRawIntBits(0.5f).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(0.5f).toLong() and 0xffffffffL)
        )
    }
}
