package unnamed

/**
 * Integer width and height, each of which must pass [SizeChecks.isValid].
 */
data class IntSize(val width: Int, val height: Int) {
    /**
     * Either failed check throws IllegalArgumentException, so no IntSize exists with an invalid
     * side.
     */
    init {
        require(SizeChecks.isValid(width))
        require(SizeChecks.isValid(height))
    }

    override fun toString(): String = "Size(width=$width, height=$height)"
}
