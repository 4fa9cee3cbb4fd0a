/*
 * Memoizing wrappers for the dependency graph: of and lazyOf both wrap a factory in CachedValue,
 * and DelegateProvider forwards to a source assigned later.
 */
package unnamed

/**
 * The graph's caching providers: the first get() asks the factory, every later one returns that
 * value. Scoped, cached and reusable providers all keep one value for the component's life.
 */
class CachedValue<T>(factory: ValueProvider<T>) : SharedValue<T>, LazyValue<T> {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still run the factory
     * only once.
     */
    private val value by lazy { factory.get() }

    override fun get(): T = value
}

object CachedProviders {
    fun <T> of(factory: ValueProvider<T>): SharedValue<T> = CachedValue(factory)

    /** A lazy handle that resolves the provider on its first get(), which breaks cycles in the graph. */
    fun <T> lazyOf(provider: ValueProvider<T>): LazyValue<T> = CachedValue(provider)
}

typealias ReusableProviders = CachedProviders

/** A provider whose source is set once, after the graph's fields that depend on it exist. */
class DelegateProvider<T> : SharedValue<T> {
    @JvmField var delegate: ValueProvider<T>? = null

    /**
     * Throws NullPointerException if get runs before delegate is assigned.
     */
    override fun get(): T = delegate!!.get()
}
