/*
 * A view model that only passes its dispatchers on to BaseViewModel.
 */
package unnamed

class DelegatingBase(dispatchers: CoroutineDispatchers2) : BaseViewModel(dispatchers)
