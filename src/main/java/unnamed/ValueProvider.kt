/*
 * Declared as a fun interface, so a Kotlin lambda can be passed wherever a ValueProvider<T> is
 * expected.
 */
package unnamed

/**
 * A source of one value: the provider type of the app's object graph ([ApplicationComponent]) and of
 * the factories that take their dependencies from it.
 */
fun interface ValueProvider<T> {
    fun get(): T
}
