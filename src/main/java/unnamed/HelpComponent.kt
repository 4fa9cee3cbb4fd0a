/*
 * Holds the help view model's provider in a lateinit field, plus four nested providers that each
 * fetch one dependency from CoreComponent on every get. HelpComponentHolder keeps the built
 * component in a nullable field.
 */
package unnamed

import com.galdeto.unify.drawer.help.viewmodel.HelpViewModel
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.sessionstore.SessionStore
import dagger.internal.Preconditions.checkNotNullFromComponent

/**
 * Help's component: the provider of its view model (HelpViewModelProvider), built over
 * CoreComponent's resources, dispatchers, local user and session store.
 */
class HelpComponent {
    /**
     * Must be assigned before it is read; otherwise the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: SharedValue<HelpViewModel>

    /**
     * Each get() asks CoreComponent again.
     */
    class ResourcesProvider(private val coreComponent: CoreComponent) : SharedValue<AppResources> {
        // As with each provider here, a null from CoreComponent becomes a NullPointerException
        // rather than a null result.
        override fun get(): AppResources = checkNotNullFromComponent(coreComponent.getAppResources())
    }

    /**
     * Returns the coroutine dispatchers, through the same call that EmergencyCallComponent's
     * dispatchers provider makes.
     */
    class DkProvider(private val coreComponent: CoreComponent) : SharedValue<AppDispatchers> {
        override fun get(): AppDispatchers = checkNotNullFromComponent(coreComponent.getCoroutineDispatchers())
    }

    class RepositoryProvider(private val coreComponent: CoreComponent) : SharedValue<LocalUserProfileRepository> {
        override fun get(): LocalUserProfileRepository = checkNotNullFromComponent(coreComponent.getLocalUserProfileRepo())
    }

    class SessionStoreProvider(private val coreComponent: CoreComponent) : SharedValue<SessionStore> {
        override fun get(): SessionStore = checkNotNullFromComponent(coreComponent.getSessionStore())
    }
}

/**
 * Keeps help's component once the screen has built it.
 */
object HelpComponentHolder {
    /**
     * Null until assigned, so readers must handle null.
     */
    var component: HelpComponent? = null
}
