package unnamed

/**
 * A handle on an object of the app's graph that is built on its first get(), so a class can take
 * one that is built after it: Dagger's lazy handle.
 */
typealias LazyValue<T> = dagger.Lazy<T>
