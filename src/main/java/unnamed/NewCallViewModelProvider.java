/*
 * Supplies a new NewCallViewModel on each get, pulling the dispatchers and call manager from their
 * providers at call time rather than at construction.
 */
package unnamed;

import com.torrovo.circuit.daggercore.providers.CallManager;
import com.torrovo.ngtc.activecall.viewmodel.NewCallViewModel;

public final class NewCallViewModelProvider implements SharedValue<NewCallViewModel> {
    public final ActiveCallViewModelFactory2.CoroutineDispatchersProvider dispatchersProvider;
    public final ActiveCallViewModelFactory2.CallManagerProvider callManagerProvider;

    public NewCallViewModelProvider(ActiveCallViewModelFactory2.CallManagerProvider callManagerProvider, ActiveCallViewModelFactory2.CoroutineDispatchersProvider dispatchersProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.callManagerProvider = callManagerProvider;
    }

    @Override
    public final NewCallViewModel get() {
        // Both provider results are cast, so a provider returning another type fails here with
        // ClassCastException. The constructor takes the call manager provider first, the reverse
        // of the field order.
        AppDispatchers dispatchers = (AppDispatchers) dispatchersProvider.get();
        CallManager callManagerInstance = (CallManager) this.callManagerProvider.get();
        return new NewCallViewModel(dispatchers, callManagerInstance);
    }
}
