/*
 * Holds the disclaimer view model's provider in a lateinit field, and two nested providers that
 * fetch the dispatchers and the data store from CoreComponent. EmergencyCallInjector holds the
 * built component in a nullable field.
 */
package unnamed

import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerVM
import dagger.internal.Preconditions.checkNotNullFromComponent

/**
 * The emergency-call disclaimer's component: the provider of its view model, which the dialog
 * builds over CoreComponent's dispatchers and app data store.
 */
class EmergencyCallComponent {
    /**
     * Must be assigned before it is read; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ValueProvider<EmergencyCallDisclaimerVM>

    /**
     * Each get() asks CoreComponent again.
     */
    class CoroutineDispatchersProvider(private val coreComponent: CoreComponent) : SharedValue<AppDispatchers> {
        override fun get(): AppDispatchers = checkNotNullFromComponent(coreComponent.getCoroutineDispatchers())
    }

    /**
     * As with the dispatchers' provider, a null from CoreComponent becomes a NullPointerException,
     * never a null store.
     */
    class AppDataStoreProvider(private val coreComponent: CoreComponent) : SharedValue<AppDataStore> {
        override fun get(): AppDataStore = checkNotNullFromComponent(coreComponent.getAppDataStore())
    }
}

/**
 * Keeps the disclaimer's component once the dialog has built it.
 */
object EmergencyCallInjector {
    /**
     * Null until assigned, so readers must handle null.
     */
    var component: EmergencyCallComponent? = null
}
