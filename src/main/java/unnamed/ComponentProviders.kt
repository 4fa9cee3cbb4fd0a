/*
 * Wraps ApplicationComponent's service factory for one index in a provider that runs it once.
 */
package unnamed

object ComponentProviders {
    fun <T> scoped(component: ApplicationComponent, index: Int): SharedValue<T> =
        CachedValue(ApplicationComponent.ServiceFactory(component, index))
}
