package unnamed;

import com.torrovo.circuit.daggercore.providers.AppDataStore;
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerVM;

/**
 * Builds a new EmergencyCallDisclaimerVM on every get, taking both dependencies from their
 * providers at that moment.
 */
public final class EmergencyCallProvider implements SharedValue {
    public final SharedStateHolder.DataStoreProvider storeProvider;
    public final SharedStateHolder.DispatchersProvider dispatchersProvider;

    public EmergencyCallProvider(SharedStateHolder.DispatchersProvider dispatchersProvider, SharedStateHolder.DataStoreProvider storeProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // The provider results are cast unchecked. A wrong type fails here with
        // ClassCastException.
        CoroutineDispatchers2 coroutineDispatchers = (CoroutineDispatchers2) this.dispatchersProvider.get();
        AppDataStore appDataStore = (AppDataStore) this.storeProvider.get();
        return new EmergencyCallDisclaimerVM(coroutineDispatchers, appDataStore);
    }
}
