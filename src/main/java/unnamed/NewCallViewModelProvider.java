package unnamed;

import com.torrovo.circuit.daggercore.providers.CallManager;
import com.torrovo.ngtc.activecall.viewmodel.NewCallViewModel;

public final class NewCallViewModelProvider implements SharedValue {
    public final AppComponent.CoroutineDispatchersProvider dispatchersProvider;
    public final AppComponent.CallManagerProvider callManagerProvider;

    public NewCallViewModelProvider(AppComponent.CallManagerProvider callManagerProvider, AppComponent.CoroutineDispatchersProvider dispatchersProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.callManagerProvider = callManagerProvider;
    }

    @Override
    public final Object get() {
        CoroutineDispatchers dispatchers = (CoroutineDispatchers) dispatchersProvider.get();
        CallManager callManagerInstance = (CallManager) this.callManagerProvider.get();
        return new NewCallViewModel(dispatchers, callManagerInstance);
    }
}
