/*
 * The component's provider builds the view model from eight CoreComponent dependencies.
 * FavoritesComponentHolder keeps one component in a nullable field.
 */
package unnamed

import com.galdeto.unify.profile_page.favorites.FavoritesViewModel
import com.torrovo.circuit.daggercore.CoreComponent

/**
 * The favourites' component: the provider of their view model, which the fragment builds over what
 * CoreComponent holds.
 */
class FavoritesComponent(val coreComponent: CoreComponent) {
    /**
     * Each time the lambda runs, it builds a new FavoritesViewModel and reads every dependency
     * from coreComponent at that moment.
     */
    internal val viewModelProvider: ValueProvider<FavoritesViewModel> = ValueProvider {
        // The coroutine dispatchers are passed in as scope.
        FavoritesViewModel(
            scope = coreComponent.getCoroutineDispatchers(),
            contactManager = coreComponent.getContactManager(),
            eventBus = coreComponent.getEventBus(),
            callManager = coreComponent.getCallManager(),
            cellularCallManager = coreComponent.getCellularCallManager(),
            telephonyConnectivityManager = coreComponent.getTelephonyConnectivityManager(),
            appDataStore = coreComponent.getAppDataStore(),
            alternativeDevicesManager = coreComponent.getAlternativeDevicesManager()
        )
    }
}

/**
 * Keeps the favourites' component once the fragment has built it.
 */
object FavoritesComponentHolder {
    /**
     * Null until assigned, so readers must handle null.
     */
    var component: FavoritesComponent? = null
}
