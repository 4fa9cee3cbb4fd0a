package unnamed

/**
 * Keeps the call factory built for each service method, so a method's annotations are read once.
 */
interface JsCallFactoryCache<K, V> {

    fun get(key: K): V?

    fun put(key: K, value: V)
}
