/*
 * Adapts a graph provider to the lifecycle library's factory. Both create and get cast whatever
 * provider.get() returns, with no check, and create ignores modelClass, so the provider alone
 * decides whether each call builds a new view model.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The view-model factory of the screens: every create() hands out the view model that the graph's
 * provider builds. It is itself a provider of that view model.
 */
class ProviderHolder<VM>(private val provider: ValueProvider<*>) : ViewModelProvider.Factory, ValueProvider<VM> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): VM = provider.get() as VM

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = get() as T
}

typealias ProviderViewModelFactory<VM> = ProviderHolder<VM>
