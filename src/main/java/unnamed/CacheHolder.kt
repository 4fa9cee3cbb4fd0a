package unnamed

/**
 * Holds an instance of [Cache]
 */
object CacheHolder {
    /**
     * A single shared cache, created once with the holder.
     */
    @JvmField
    val defaultCache = Cache(1000)

    init {
        Cache(1007)
        Cache(1008)
        Cache(1002)
    }
}
