package unnamed

object EmptyLongArrays {

    init {
        // Constructed only for its initialization; the instance is not kept.
        ap4(0)
    }

    /**
     * One shared zero-length array; having no elements, no holder can change its contents.
     */
    @JvmField
    val EMPTY_LONGS = LongArray(0)
}
