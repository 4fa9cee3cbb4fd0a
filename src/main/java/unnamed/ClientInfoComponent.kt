/*
 * Assembles the client info view model. Five provider classes each fetch one dependency from
 * CoreComponent. ClientInfoComponent takes those providers and builds a new view model from them
 * on every get. ClientInfoComponentHolder keeps the builder, whose component field holds the
 * result.
 */
package unnamed

import com.galdeto.unify.clientinfo.viewmodel.ClientInfoViewModel
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.daggercore.providers.VersionManager
import com.torrovo.circuit.sessionstore.SessionStore
import dagger.internal.Preconditions.checkNotNullFromComponent

/**
 * The client info screen's component: builds a new ClientInfoViewModel on each get(), over the
 * session store, the version manager, the resources, the dispatchers and the settings manager.
 */
class ClientInfoComponent(
    private val sessionStoreProvider: SharedValue<SessionStore>,
    private val versionManagerProvider: SharedValue<VersionManager>,
    private val appResourcesProvider: SharedValue<AppResources>,
    private val dispatchersProvider: SharedValue<AppDispatchers>,
    private val settingsManagerProvider: SharedValue<SettingsManager>
) : ValueProvider<ClientInfoViewModel> {
    /**
     * The providers are queried anew in constructor order, so each view model gets whatever
     * CoreComponent returns at that moment.
     */
    override fun get(): ClientInfoViewModel = ClientInfoViewModel(
        sessionStoreProvider.get(),
        versionManagerProvider.get(),
        appResourcesProvider.get(),
        dispatchersProvider.get(),
        settingsManagerProvider.get()
    )
}

/**
 * Holds the client info component and its providers over CoreComponent; each get() asks
 * CoreComponent again.
 */
class ClientInfoComponentBuilder {
    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var component: ClientInfoComponent

    /**
     * Through checkNotNullFromComponent, a null from CoreComponent fails at the first get, not
     * when the provider is built.
     */
    class FirstCoreProvider(private val coreComponent: CoreComponent) : SharedValue<SessionStore> {
        override fun get(): SessionStore = checkNotNullFromComponent(coreComponent.getSessionStore())
    }

    class SecondCoreProvider(private val coreComponent: CoreComponent) : SharedValue<VersionManager> {
        override fun get(): VersionManager = checkNotNullFromComponent(coreComponent.getVersionManager())
    }

    class ThirdCoreProvider(private val coreComponent: CoreComponent) : SharedValue<AppResources> {
        override fun get(): AppResources = checkNotNullFromComponent(coreComponent.getAppResources())
    }

    /**
     * The same CoreComponent getter that ChangePictureComponent uses, typed here as
     * AppDispatchers.
     */
    class FourthCoreProvider(private val coreComponent: CoreComponent) : SharedValue<AppDispatchers> {
        override fun get(): AppDispatchers = checkNotNullFromComponent(coreComponent.getCoroutineDispatchers())
    }

    class FifthCoreProvider(private val coreComponent: CoreComponent) : SharedValue<SettingsManager> {
        override fun get(): SettingsManager = checkNotNullFromComponent(coreComponent.getSettingsManager())
    }
}

/**
 * Keeps the client info component's builder once the screen has made it.
 */
object ClientInfoComponentHolder {
    /**
     * Null until the screen stores a builder; readers must handle the null case.
     */
    var builder: ClientInfoComponentBuilder? = null
}
