/*
 * Provider that builds a new EmergencyCallDisclaimerVM on every get call from the dispatchers and
 * data store supplied by two injected providers. Nothing is cached here, so each call yields a
 * separate view model; the dispatchers are fetched before the data store, matching the
 * constructor's argument order.
 */
package unnamed;

import com.torrovo.circuit.daggercore.providers.AppDataStore;
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerVM;

public final class EmergencyCallProvider implements SharedValue<EmergencyCallDisclaimerVM> {
    public final EmergencyCallComponent.AppDataStoreProvider storeProvider;
    public final EmergencyCallComponent.CoroutineDispatchersProvider dispatchersProvider;

    public EmergencyCallProvider(EmergencyCallComponent.CoroutineDispatchersProvider dispatchersProvider, EmergencyCallComponent.AppDataStoreProvider storeProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final EmergencyCallDisclaimerVM get() {
        AppDispatchers coroutineDispatchers = this.dispatchersProvider.get();
        AppDataStore appDataStore = this.storeProvider.get();
        return new EmergencyCallDisclaimerVM(coroutineDispatchers, appDataStore);
    }
}
