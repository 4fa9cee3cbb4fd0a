package unnamed

interface IndexedProvider {
    /**
     * Returns the Item at position. The valid range is left to each implementation.
     */
    fun get(position: Int): Item
}
