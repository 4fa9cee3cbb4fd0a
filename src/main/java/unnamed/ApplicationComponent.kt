/*
 * Assembles the app's object graph for CoreComponent. ApplicationComponent keeps one provider
 * field per service, each tagged with an integer index, and the nested ServiceFactory turns an
 * index into a newly built object by switching on it. Fields either wrap an index in
 * ComponentProviders.scoped, CachedProviders.of or ReusableProviders.of, or expose a bare
 * ServiceFactory, which builds a new object on every get(). The CoreComponent getters either read
 * one of these fields or build a fresh object on the spot. Factory branches call other fields'
 * get() when they run, so resolving one service can pull in a long chain: every Svc comes from
 * Helium, which needs JSManager and all its handlers.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources

import androidx.room.Room

import com.example.db.ContactsDatabase
import com.galdeto.unify.profile_page.ContactManagerImpl
import com.galdeto.unify.profile_page.profiles.ProfilePageViewModel
import com.torrovo.ngtc.calllog.CallLogVM
import com.galdeto.unify.profile_page.repository.ContactRepositoryImpl
import com.torrovo.circuit.GsonSerializer
import com.torrovo.circuit.Helium
import com.torrovo.circuit.JsExecutorImpl
import com.torrovo.circuit.LruJsCallFactoryCache
import com.torrovo.circuit.common.util.PlatformUtils
import com.torrovo.circuit.create
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AndroidTelephonyWrapper
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.circuit.daggercore.providers.AppFiles
import com.torrovo.circuit.daggercore.providers.AppNotificationManager
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.ApplicationManager
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.daggercore.providers.BluetoothService
import com.torrovo.circuit.daggercore.providers.CallLogRepository
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.ContactManager
import com.torrovo.circuit.daggercore.providers.ContactRepository
import com.torrovo.circuit.daggercore.providers.ContactsDbRepository
import com.torrovo.circuit.daggercore.providers.DeviceStateInfoProvider
import com.torrovo.circuit.daggercore.providers.ExchangeWebServiceHelper
import com.torrovo.circuit.daggercore.providers.FeatureChecker
import com.torrovo.circuit.daggercore.providers.GoogleRepository
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.MSALSessionProvider
import com.torrovo.circuit.daggercore.providers.MsExchangeAuthHelper
import com.torrovo.circuit.daggercore.providers.MsExchangeContactsManager
import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.daggercore.providers.ProximityManager
import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.daggercore.providers.SettingsRepository
import com.torrovo.circuit.daggercore.providers.SignOutHelper
import com.torrovo.circuit.daggercore.providers.SoundManager
import com.torrovo.circuit.daggercore.providers.SoundRepository
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.daggercore.providers.UploadAvatarWorkerHelper
import com.torrovo.circuit.daggercore.providers.UserAgentInfo
import com.torrovo.circuit.daggercore.providers.VersionManager
import com.torrovo.circuit.daggercore.providers.http.HttpRequestExecutor
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.daggercore.providers.navigator.UpdateManager
import com.torrovo.circuit.http.ProxyUtil
import com.torrovo.circuit.http.api.ClientApiFactory
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.CircuitSdk
import com.torrovo.circuit.sdk.core.device.DeviceStatisticsManager
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.JSManager
import com.torrovo.circuit.sdk.core.js.handlers.impl.DefaultConsoleHandler
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.dagger.LogJsCallInterceptor
import com.torrovo.circuit.sdk.handlers.impl.CircuitNotificationSvcHandler
import com.torrovo.circuit.sdk.mappers.DefaultResultMapperProvider
import com.torrovo.circuit.sdk.rtc.PeerConnectionManager
import com.torrovo.circuit.sdk.rtc.js.handlers.CircuitNavigatorHandler
import com.torrovo.circuit.sdk.rtc.js.handlers.CircuitRTCPeerConnectionHandler
import com.torrovo.circuit.sdk.services.svc.CallControlSvc
import com.torrovo.circuit.sdk.services.svc.ContactSvc
import com.torrovo.circuit.sdk.services.svc.CstaSvc
import com.torrovo.circuit.sdk.services.svc.PhoneCallLogSvc
import com.torrovo.circuit.sdk.services.svc.PhoneCallSvc
import com.torrovo.circuit.sdk.services.svc.RegistrationSvc
import com.torrovo.circuit.sdk.services.svc.RegularRegistrationSvc
import com.torrovo.circuit.sdk.services.svc.SoundSvc
import com.torrovo.circuit.sdk.services.svc.TelephonySettingsSvc
import com.torrovo.circuit.sdk.services.svc.UnifyPhoneLabSvc
import com.torrovo.circuit.sdk.services.svc.UserProfileSvc
import com.torrovo.circuit.sdk.services.svc.UserSvc
import com.torrovo.circuit.sdk.services.svc.VoiceMailSvc
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.activecall.AlternativeDevicesManagerImpl
import com.torrovo.ngtc.activecall.DefaultCallManager
import com.torrovo.ngtc.avatars.AvatarDrawableFactory
import com.torrovo.ngtc.calllog.data.CallLogRepositoryImpl
import com.torrovo.ngtc.device.cellular.DefaultCellularCallManager
import com.torrovo.ngtc.device.sound.DefaultSoundManager
import com.torrovo.ngtc.device.storage.DefaultAppDataStore
import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel
import com.torrovo.ngtc.dialpad.viewmodel.DialPadViewModel
import com.torrovo.ngtc.domain.PhoneCallRepositoryImpl
import com.torrovo.ngtc.domain.SettingsRepositoryImpl
import com.torrovo.ngtc.domain.SoundRepositoryImpl
import com.torrovo.ngtc.event.EventSubscriptions
import com.torrovo.ngtc.log.other.LogCollector
import com.torrovo.ngtc.log.other.LogFileManager
import com.torrovo.ngtc.main.ApplicationManagerImpl
import com.torrovo.ngtc.main.MainApplication
import com.torrovo.ngtc.main.MainSharedVM
import com.torrovo.ngtc.main.MainVM
import com.torrovo.ngtc.notification.AppNotificationManagerImpl
import com.torrovo.ngtc.notification.firebase.DefaultFirebaseMessagingHandler
import com.torrovo.ngtc.notification.firebase.FirebaseTokenHelper
import com.torrovo.ngtc.registration.ContextLocalStore
import com.torrovo.ngtc.registration.DefaultRegistrationManager
import com.torrovo.ngtc.registration.ForceUpdateManager
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine
import com.torrovo.ngtc.registration.SignOutHelperImpl
import com.torrovo.ngtc.registration.setupconnections.DefaultSetupConnectionProgressHandler
import com.torrovo.ngtc.registration.setupconnections.DefaultSetupConnectionsRepository
import com.torrovo.ngtc.sdk.core.js.handlers.impl.DefaultExchangeConnSvcHandler
import com.torrovo.ngtc.sdk.core.js.handlers.impl.DefaultHttpHandler
import com.torrovo.ngtc.secure.EncryptorFactory
import com.torrovo.ngtc.settings.DefaultFeatureChecker
import com.torrovo.ngtc.settings.DefaultSettingsManager
import com.torrovo.ngtc.splashscreen.SplashViewModel
import com.torrovo.ngtc.telephonystate.DefaultTelephonyConnectivityManager
import com.torrovo.ngtc.ui.dialpad.DialPadKeysViewModel
import com.torrovo.ngtc.user.DefaultLocalUserProfileRepository
import com.torrovo.ngtc.user.search.UserSearchRepository
import com.torrovo.ngtc.util.DefaultVisibilityStateData
import com.torrovo.ngtc.util.VisibilityStateData
import com.torrovo.ngtc.workers.UploadAvatarWorkerHelperImpl

import evrovio.GoogleRepositoryImpl

import io.github.solrotor.exchange.online.graph.MsExchangeContactsManagerImpl
import io.github.solrotor.exchange.online.msal.MSALSessionProviderImpl
import io.github.solrotor.exchange.online.msal.MsExchangeAuthHelperImpl

/**
 * application is the root of every Android handle in the graph. getContext returns its
 * applicationContext, the ContentResolver, Resources and AssetManager getters read it directly,
 * and only the Room branch passes the application object itself. Property initializers and the two
 * init blocks run top to bottom when the component is constructed, so a field that an init block
 * reads must be declared above that block.
 */
class ApplicationComponent(
    @JvmField val parentComponent: ComponentParent,
    @JvmField val scope: ScopeProvider,
    @JvmField val module: ComponentModule,
    @JvmField val application: MainApplication
) : CoreComponent {

    /**
     * Index 0 is the key whose ServiceFactory.get branch builds DefaultAppDataStore from the
     * context. Every provider field below pairs a wrapper with the index of the branch that builds
     * its value. Because get() ends in an unchecked cast, an index whose branch returns a
     * different type than the field declares does not fail inside get(). It fails later with
     * ClassCastException where the caller uses the value.
     */
    @JvmField val appDataStoreProvider: SharedValue<DefaultAppDataStore> = ComponentProviders.scoped(this, 0)

    /**
     * Index 1 builds DefaultCellularCallManager. Its branch resolves telephonyWrapper and
     * appScopeProvider first and wraps the context in a new ContextHolder.
     */
    @JvmField val cellularCallManagerProvider: SharedValue<DefaultCellularCallManager> = ComponentProviders.scoped(this, 1)

    /**
     * Index 2 builds AndroidTelephonyProvider from the context. The same instance feeds the
     * cellular call manager and UserAgentProvider, and the setup-connection handler receives it
     * wrapped in a new Telephony.
     */
    @JvmField val telephonyWrapper: SharedValue<AndroidTelephonyProvider> = ComponentProviders.scoped(this, 2)

    /**
     * Holds the CoroutineScopeHolder built by index 3, provideCoroutineDispatchers, which wraps
     * its own AppDispatchers. This is the appScope handed to the call, sound, settings,
     * registration and logging services.
     */
    @JvmField val appScopeProvider: SharedValue<CoroutineScopeHolder> = ComponentProviders.scoped(this, 3)

    /**
     * Index 4 builds DefaultBluetoothService with a new AppContextHolder of its own, not the one
     * held by appContextHolder.
     */
    @JvmField val bluetoothServiceProvider: SharedValue<DefaultBluetoothService> = ComponentProviders.scoped(this, 4)

    /**
     * Index 5 builds DefaultSoundManager. Building it resolves bluetoothServiceProvider,
     * visibilityStateData, cellularCallManagerProvider and appScopeProvider.
     */
    @JvmField val soundManagerProvider: SharedValue<DefaultSoundManager> = ComponentProviders.scoped(this, 5)

    /**
     * Index 6 builds DefaultVisibilityStateData. It is wrapped by ReusableProviders rather than
     * ComponentProviders.scoped, like clientApiFactoryHolder and setupConnectionsFactory. Sound,
     * proximity, call, registration, notification, push reconnect and the JS notification handler
     * all read it.
     */
    @JvmField val visibilityStateData: SharedValue<VisibilityStateData> = ReusableProviders.of(ServiceFactory(this, 6))

    /**
     * Index 7 builds ProximityManagerImpl, which needs the sound manager and the visibility state.
     */
    @JvmField val proximityManagerProvider: SharedValue<ProximityManagerImpl> = ComponentProviders.scoped(this, 7)

    /**
     * Filled by the init block below with the scoped provider for index 8. getApplicationManager
     * reads through this holder, so its delegate has to be set before that getter runs.
     */
    @JvmField val applicationManagerProvider = DelegateProvider<ApplicationManager>()

    // Late-bound delegate; it may only be set once.
    init {
        val delegateProvider = applicationManagerProvider
        // Index 8 builds ApplicationManagerImpl. That pulls in bluetooth, network, registration,
        // settings, setup-connection progress, appScope and the local store manager.
        val applicationManager: SharedValue<ApplicationManager> = ComponentProviders.scoped(this, 8)
        if (delegateProvider.delegate != null) {
            throw IllegalStateException()
        }
        // The assignment comes only after the null check, so a holder that was already filled
        // keeps its first delegate and construction aborts instead.
        delegateProvider.delegate = applicationManager
    }

    /**
     * Index 9 builds NetworkManagerImpl with its own AppDispatchers. Registration, settings, call
     * management, device state and two JS handlers share it.
     */
    @JvmField val networkManagerProvider: SharedValue<NetworkManagerImpl> = ComponentProviders.scoped(this, 9)

    /**
     * Index 10 builds DefaultRegistrationManager. Each build also creates a new
     * RegularRegistrationStateMachine, which needs callControlSvc and registrationSvc. Resolving
     * this field therefore builds Helium and JSManager along the way.
     */
    @JvmField val registrationManagerProvider: SharedValue<DefaultRegistrationManager> = ComponentProviders.scoped(this, 10)

    /**
     * Index 11 builds DefaultEventBus(true). Nearly every branch reads it, and the app
     * notification manager registers itself on it during construction.
     */
    @JvmField val eventBusProvider: SharedValue<DefaultEventBus> = ComponentProviders.scoped(this, 11)

    /**
     * Index 12 is a CallControlSvc obtained from Helium, like every other Svc field here.
     */
    @JvmField val callControlSvcProvider: SharedValue<CallControlSvc> = ComponentProviders.scoped(this, 12)

    /**
     * Filled by the second init block with CachedProviders.of(ServiceFactory(this, 13)). Every Svc
     * branch calls heliumHolder.get().create(...) with the service's KClass, so no Svc can be
     * resolved before that block runs.
     */
    @JvmField val heliumHolder = DelegateProvider<Helium>()

    /**
     * Index 14 builds JSManager. It is declared above the init block that fills heliumHolder, and
     * Helium's branch wraps this JSManager in JsExecutorImpl, so building Helium also builds
     * JSManager and all its handlers.
     */
    @JvmField val jsManagerProvider: SharedValue<JSManager> = CachedProviders.of(ServiceFactory(this, 14))

    // Late-bound delegate; it may only be set once.
    init {
        val delegateProvider = heliumHolder
        // Unlike the application manager, Helium's provider wraps a ServiceFactory in
        // CachedProviders.of instead of ComponentProviders.scoped.
        val helium: SharedValue<Helium> = CachedProviders.of(ServiceFactory(this, 13))
        if (delegateProvider.delegate != null) {
            throw IllegalStateException()
        }
        delegateProvider.delegate = helium
    }

    /**
     * Index 15 builds DeviceStatisticsManager from the context. It is shared by device state info,
     * JSManager and the JS device statistics handler.
     */
    @JvmField val deviceStatisticsManager: SharedValue<DeviceStatisticsManager> = ComponentProviders.scoped(this, 15)

    /**
     * Index 16 builds a JsonManager with no dependencies. It is shared by the JS handlers, event
     * subscriptions, the local store manager and the Firebase messaging handler.
     */
    @JvmField val jsonManager: SharedValue<JsonManager> = ComponentProviders.scoped(this, 16)

    /**
     * Index 17 builds PeerConnectionManager. Its logging flag is read from the session store when
     * the branch runs.
     */
    @JvmField val peerConnectionManager: SharedValue<PeerConnectionManager> = ComponentProviders.scoped(this, 17)

    /**
     * Index 18 builds DefaultSessionStore from a new EncryptedStore and clientApiFactoryHolder.
     * That holder needs the cookie store, which needs the encryptor, so the first session store
     * build also resolves the encryptor.
     */
    @JvmField val sessionStoreProvider: SharedValue<DefaultSessionStore> = ComponentProviders.scoped(this, 18)

    /**
     * Index 19 yields the Encryptor. Its branch keeps one instance in EncryptorFactory.encryptor,
     * so every run of that branch returns the same object.
     */
    @JvmField val encryptor: SharedValue<Encryptor> = ComponentProviders.scoped(this, 19)

    /**
     * Index 20 builds ClientApiFactoryHolder around the cookie store. The session store, the HTTP
     * client factory and ClientApiFactory all receive it.
     */
    @JvmField val clientApiFactoryHolder: SharedValue<ClientApiFactoryHolder> = ReusableProviders.of(ServiceFactory(this, 20))

    /**
     * Index 21 builds CookieStoreImpl with the encryptor. getCookieStore exposes it as
     * KeyValueStore, and FirebaseTokenHelper also receives it.
     */
    @JvmField val cookieStoreProvider: SharedValue<CookieStoreImpl> = ComponentProviders.scoped(this, 21)

    /**
     * Index 22 builds LocalStoreManager. It needs the encryptor, authHelper, jsonManager and its
     * own new EncryptedStore.
     */
    @JvmField val localStoreManagerHolder: SharedValue<LocalStoreManager> = ComponentProviders.scoped(this, 22)

    /**
     * Index 23 builds AuthHelper over a new EncryptedStore.
     */
    @JvmField val authHelper: SharedValue<AuthHelper> = ComponentProviders.scoped(this, 23)

    /**
     * Index 24 builds UserAgentProvider, exposed as UserAgentInfo. Its branch needs
     * versionManagerProvider, which needs logCollectorProvider. So resolving user agent info also
     * builds version checking and log collection.
     */
    @JvmField val userAgentInfoProvider: SharedValue<UserAgentProvider> = CachedProviders.of(ServiceFactory(this, 24))

    /**
     * Index 25 builds VersionManagerImpl. It takes its own EncryptedStore and AndroidAppFiles plus
     * eventBus, logCollector and sessionStore.
     */
    @JvmField val versionManagerProvider: SharedValue<VersionManagerImpl> = CachedProviders.of(ServiceFactory(this, 25))

    /**
     * Index 26 builds LogCollector. It receives logFileManager only through
     * CachedProviders.lazyOf, not as a built LogFileManager.
     */
    @JvmField val logCollectorProvider: SharedValue<LogCollector> = CachedProviders.of(ServiceFactory(this, 26))

    /**
     * Index 27 builds AppInfoProvider from the context through createAppInfoProvider.
     */
    @JvmField val appInfoProvider: SharedValue<AppInfoProvider> = ComponentProviders.scoped(this, 27)

    /**
     * Index 28 builds FirebaseStore over a new EncryptedStore. Device state info and
     * FirebaseTokenHelper read it.
     */
    @JvmField val firebaseStore: SharedValue<FirebaseStore> = ComponentProviders.scoped(this, 28)

    /**
     * Index 29 builds LogFileManager, which needs a fresh DeviceStateProvider and the local user
     * profile repository.
     */
    @JvmField val logFileManager: SharedValue<LogFileManager> = ComponentProviders.scoped(this, 29)

    /**
     * Index 30 builds DefaultLocalUserProfileRepository. It needs userProfileSvc, so resolving it
     * builds Helium and JSManager.
     */
    @JvmField val localUserProfileRepo: SharedValue<DefaultLocalUserProfileRepository> = ComponentProviders.scoped(this, 30)

    /**
     * Index 31 is the UserProfileSvc obtained from Helium.
     */
    @JvmField val userProfileSvcProvider: SharedValue<UserProfileSvc> = ComponentProviders.scoped(this, 31)

    /**
     * Index 32 builds DefaultHttpClientFactory. Notifications, the Firebase token helper, setup
     * connections, the JS HTTP handler and every DefaultHttpRequestExecutor share it.
     */
    @JvmField val httpClientFactory: SharedValue<DefaultHttpClientFactory> = CachedProviders.of(ServiceFactory(this, 32))

    /**
     * Index 33 builds CircuitSdk, which is passed to JSManager as its last argument.
     */
    @JvmField val circuitSdk: SharedValue<CircuitSdk> = CachedProviders.of(ServiceFactory(this, 33))

    /**
     * Index 34 builds MsExchangeContactsManagerImpl. It needs msalSessionProvider and
     * exchangeWebServiceHelperProvider, and JSManager's exchange handler receives it.
     */
    @JvmField val msExchangeContactsManagerProvider: SharedValue<MsExchangeContactsManagerImpl> = CachedProviders.of(ServiceFactory(this, 34))

    /**
     * Index 35 builds MSALSessionProviderImpl with the appScope and its own AppDispatchers.
     */
    @JvmField val msalSessionProvider: SharedValue<MSALSessionProviderImpl> = CachedProviders.of(ServiceFactory(this, 35))

    /**
     * Index 36 builds ExchangeWebServiceHelperImpl over the secure credential store.
     */
    @JvmField val exchangeWebServiceHelperProvider: SharedValue<ExchangeWebServiceHelperImpl> = CachedProviders.of(ServiceFactory(this, 36))

    /**
     * Index 37 builds SecureCredentialStore. getSecurePrefs exposes it as CredentialStore, and the
     * registration manager receives it as securePref.
     */
    @JvmField val securePrefsProvider: SharedValue<SecureCredentialStore> = CachedProviders.of(ServiceFactory(this, 37))

    /**
     * Index 38 builds the Room database named "ContactsDatabase". Every ContactCacheRepository
     * takes its DAO from here.
     */
    @JvmField val contactsDatabase: SharedValue<ContactsDatabase> = CachedProviders.of(ServiceFactory(this, 38))

    /**
     * Index 39 is the RegularRegistrationSvc from Helium. getRegistrationSvc returns the same
     * object typed as RegistrationSvc.
     */
    @JvmField val registrationSvcProvider: SharedValue<RegularRegistrationSvc> = ComponentProviders.scoped(this, 39)

    /**
     * Bare factory for index 40 with no wrapper. createSetupConnectionsManager is its only caller,
     * and that caller takes one handler per progress handler it builds.
     */
    @JvmField val serverUrlHandlerFactory: ServiceFactory<ServerUrlHandler> = ServiceFactory(this, 40)

    /**
     * Index 41 builds DefaultSetupConnectionProgressHandler. The registration state machine, the
     * application manager and each DefaultSetupConnectionsRepository share it.
     */
    @JvmField val setupConnectionsManager: SharedValue<DefaultSetupConnectionProgressHandler> = ComponentProviders.scoped(this, 41)

    /**
     * Holds the ActiveCallState from index 42. The registration manager receives it as
     * activeCallState, and the setup-connection handler receives it positionally.
     */
    @JvmField val registrationRepository: SharedValue<ActiveCallState> = ComponentProviders.scoped(this, 42)

    /**
     * Index 43 builds FirebaseTokenHelper, which the setup-connection handler uses.
     */
    @JvmField val firebaseTokenHelper: SharedValue<FirebaseTokenHelper> = ComponentProviders.scoped(this, 43)

    /**
     * Index 44 builds ForceUpdateManager. getUpdateManager returns it as UpdateManager, and setup
     * connections and MainVM use it too.
     */
    @JvmField val forceUpdateManager: SharedValue<ForceUpdateManager> = ComponentProviders.scoped(this, 44)

    /**
     * Holds the IncomingCallWakeLockManager from index 45, which the registration manager
     * receives.
     */
    @JvmField val appLifecycleObserver: SharedValue<IncomingCallWakeLockManager> = ComponentProviders.scoped(this, 45)

    /**
     * Holds the AppContextHolder from index 46. The registration manager receives it as
     * crashlyticsConfig.
     */
    @JvmField val appContextHolder: SharedValue<AppContextHolder> = ComponentProviders.scoped(this, 46)

    /**
     * Index 47 builds DefaultSettingsManager. Each build creates a new SettingsRepositoryImpl over
     * four Helium services.
     */
    @JvmField val settingsManagerProvider: SharedValue<DefaultSettingsManager> = ComponentProviders.scoped(this, 47)

    /**
     * Index 48 is the TelephonySettingsSvc from Helium.
     */
    @JvmField val telephonySettingsSvcProvider: SharedValue<TelephonySettingsSvc> = ComponentProviders.scoped(this, 48)

    /**
     * Index 49 is the CstaSvc from Helium.
     */
    @JvmField val cstaSvcProvider: SharedValue<CstaSvc> = ComponentProviders.scoped(this, 49)

    /**
     * Index 50 is the VoiceMailSvc from Helium.
     */
    @JvmField val voiceMailSvc: SharedValue<VoiceMailSvc> = ComponentProviders.scoped(this, 50)

    /**
     * Index 51 builds DefaultFeatureChecker over unifyPhoneLabSvc.
     */
    @JvmField val featureCheckerProvider: SharedValue<DefaultFeatureChecker> = ComponentProviders.scoped(this, 51)

    /**
     * Index 52 is the UnifyPhoneLabSvc from Helium.
     */
    @JvmField val unifyPhoneLabSvc: SharedValue<UnifyPhoneLabSvc> = ComponentProviders.scoped(this, 52)

    /**
     * Index 53 builds DefaultCallManager, the widest branch after JSManager. It receives a lazy
     * PhoneAccountManager instead of a built one.
     */
    @JvmField val callManagerProvider: SharedValue<DefaultCallManager> = ComponentProviders.scoped(this, 53)

    /**
     * Index 54 is the PhoneCallSvc from Helium. Each PhoneCallRepositoryImpl built by
     * createPhoneCallRepository wraps it.
     */
    @JvmField val phoneCallSvcProvider: SharedValue<PhoneCallSvc> = ComponentProviders.scoped(this, 54)

    /**
     * Passed to DefaultCallManager as a factory. Each get() it makes yields a new PhoneAccountManager.
     */
    @JvmField val navigatorFactory: ServiceFactory<PhoneAccountManager> = ServiceFactory(this, 55)

    /**
     * Index 56 builds AlternativeDevicesManagerImpl over a new PhoneCallRepositoryImpl and the
     * event bus.
     */
    @JvmField val alternativeDevicesManagerProvider: SharedValue<AlternativeDevicesManagerImpl> = ComponentProviders.scoped(this, 56)

    /**
     * Index 57 builds AppNotificationManagerImpl. Its branch also registers the new instance on
     * the event bus.
     */
    @JvmField val appNotificationManagerProvider: SharedValue<AppNotificationManagerImpl> = ComponentProviders.scoped(this, 57)

    /**
     * Index 58 builds SignOutHelperImpl with registration, call control, call manager, event bus,
     * appScope, dispatchers and a new Google repository.
     */
    @JvmField val signOutHelperProvider: SharedValue<SignOutHelperImpl> = ComponentProviders.scoped(this, 58)

    /**
     * Index 59 builds DefaultTelephonyConnectivityManager. It needs the registration manager and a
     * new phone call repository.
     */
    @JvmField val telephonyConnectivityManagerProvider: SharedValue<DefaultTelephonyConnectivityManager> = ComponentProviders.scoped(this, 59)

    /**
     * Index 60 builds ContactManagerImpl over its own ContactRepositoryImpl.
     */
    @JvmField val contactManagerProvider: SharedValue<ContactManagerImpl> = ComponentProviders.scoped(this, 60)

    /**
     * Index 61 is the ContactSvc from Helium.
     */
    @JvmField val contactSvcProvider: SharedValue<ContactSvc> = ComponentProviders.scoped(this, 61)

    /**
     * Index 62 is the UserSvc from Helium, which dial-pad search wraps in a UserSearchRepository.
     */
    @JvmField val userSvcProvider: SharedValue<UserSvc> = ComponentProviders.scoped(this, 62)

    /**
     * Index 63 is the PhoneCallLogSvc from Helium, which CallLogRepositoryImpl wraps.
     */
    @JvmField val phoneCallLogSvcProvider: SharedValue<PhoneCallLogSvc> = ComponentProviders.scoped(this, 63)

    /**
     * Index 64 is the SoundSvc from Helium. getSoundRepository wraps it in a new
     * SoundRepositoryImpl on each call.
     */
    @JvmField val soundSvcProvider: SharedValue<SoundSvc> = ComponentProviders.scoped(this, 64)

    /**
     * Index 65 builds CallLogRepositoryImpl. getCallLogRepository, MainVM and CallLogVM read it.
     */
    @JvmField val callLogRepositoryProvider: SharedValue<CallLogRepositoryImpl> = ComponentProviders.scoped(this, 65)

    /**
     * Index 66 builds EventSubscriptions from the event bus, jsonManager and jsManager.
     */
    @JvmField val eventSubscriptions: SharedValue<EventSubscriptions> = ComponentProviders.scoped(this, 66)

    /**
     * Index 67 builds SessionEventsManager from the event bus and session store.
     */
    @JvmField val sessionEventsManager: SharedValue<SessionEventsManager> = ComponentProviders.scoped(this, 67)

    /**
     * The view-model fields from here through callLogVmFactory are bare ServiceFactory instances,
     * so each get() builds a new view model with its own AppDispatchers.
     */
    @JvmField val splashViewModelProvider: ServiceFactory<SplashViewModel> = ServiceFactory(this, 68)

    @JvmField val mainVmFactory: ServiceFactory<MainVM> = ServiceFactory(this, 69)

    /**
     * Index 70 yields a DefaultSetupConnectionsRepository.Factory under ReusableProviders. The
     * factory reads its shared dependencies each time create is called, not when the factory
     * itself is built.
     */
    @JvmField val setupConnectionsFactory: SharedValue<DefaultSetupConnectionsRepository.Factory> = ReusableProviders.of(ServiceFactory(this, 70))

    @JvmField val dialPadViewModelFactory: ServiceFactory<DialPadViewModel> = ServiceFactory(this, 71)

    @JvmField val mainSharedVmFactory: ServiceFactory<MainSharedVM> = ServiceFactory(this, 72)

    @JvmField val dialPadKeysViewModelFactory: ServiceFactory<DialPadKeysViewModel> = ServiceFactory(this, 73)

    /**
     * Uses index 75. No branch handles 74, so a ServiceFactory(this, 74) would throw
     * AssertionError(74) on get().
     */
    @JvmField val dialPadSearchViewModelFactory: ServiceFactory<DialPadSearchMenuViewModel> = ServiceFactory(this, 75)

    /**
     * Index 90 builds ProfilePageViewModel. The indices 78 through 89 and 91 have no branch.
     */
    @JvmField val profilePageViewModelFactory: ServiceFactory<ProfilePageViewModel> = ServiceFactory(this, 90)

    @JvmField val callLogVmFactory: ServiceFactory<CallLogVM> = ServiceFactory(this, 92)

    /**
     * Holds the BackgroundReconnectHelper from index 77. firebaseMessagingHandler (index 76) reads
     * this field when it is built.
     */
    @JvmField val pushNotificationHelper: SharedValue<BackgroundReconnectHelper> = ComponentProviders.scoped(this, 77)

    /**
     * Index 76 builds DefaultFirebaseMessagingHandler. It needs jsonManager, the registration
     * manager, the reconnect helper above and the notification manager.
     */
    @JvmField val firebaseMessagingHandler: SharedValue<DefaultFirebaseMessagingHandler> = ComponentProviders.scoped(this, 76)

    /**
     * Builds a new AndroidAppResources on every call. Many branches also call createAppResources
     * directly, so resources objects are not shared.
     */
    override fun getAppResources(): AppResources =
        createAppResources()

    fun createAppResources(): AndroidAppResources =
        AndroidAppResources(getContext())

    /**
     * Delegates to the provider; the value is built by index 0 through whatever caching
     * appDataStoreProvider applies.
     */
    override fun getAppDataStore(): AppDataStore = appDataStoreProvider.get()

    override fun getAndroidTelephonyWrapper(): AndroidTelephonyWrapper = telephonyWrapper.get()

    override fun getContentResolver(): ContentResolver =
        application.contentResolver

    override fun getResources(): Resources = application.resources

    override fun getContext(): Context = application.applicationContext

    override fun getAssetManager(): AssetManager = application.assets

    override fun getCellularCallManager(): CellularCallManager =
        cellularCallManagerProvider.get()

    override fun getEventBus(): EventBus = eventBusProvider.get()

    override fun getAppNotificationManager(): AppNotificationManager =
        appNotificationManagerProvider.get()

    /**
     * Returns a new AppDispatchers on every call. This is separate from
     * appScopeProvider, which holds a CoroutineScopeHolder.
     */
    override fun getCoroutineDispatchers(): CoroutineDispatchers =
        AppDispatchers()

    /**
     * Each call returns a new ContactCacheRepository, but all of them take their DAO from the one
     * contactsDatabase field.
     */
    override fun getContactsDbRepo(): ContactsDbRepository =
        createContactsDbRepository()

    /**
     * Resolving contactsDatabase runs the Room builder branch when that provider builds.
     * contactsDao() is then asked for on each call.
     */
    fun createContactsDbRepository(): ContactCacheRepository =
        ContactCacheRepository(
            contactsDatabase = contactsDatabase.get().contactsDao()
        )

    /**
     * Each call builds a new GlideAvatarLoader with a new AvatarDrawableFactory. Only the settings
     * manager, session store and profile repository are shared.
     */
    override fun getAvatarLoader(): AvatarLoader =
        createAvatarLoader()

    fun createAvatarLoader(): GlideAvatarLoader =
        GlideAvatarLoader(
            avatarFactory = AvatarDrawableFactory(
                resourceHolder = createAppResources(),
                settingsManager = settingsManagerProvider.get()
            ),
            sessionStore = sessionStoreProvider.get(),
            profileRepository = localUserProfileRepo.get()
        )

    /**
     * Reads through the DelegateProvider filled in the first init block. It works only once that
     * block has run during construction.
     */
    override fun getApplicationManager(): ApplicationManager =
        applicationManagerProvider.get()

    /**
     * Each call builds a new DeviceStateProvider over shared statistics, network, app info,
     * session and Firebase providers.
     */
    override fun getDeviceStateInfo(): DeviceStateInfoProvider =
        createDeviceStateInfo()

    override fun getNetworkManager(): NetworkManager = networkManagerProvider.get()

    override fun getCallLogRepository(): CallLogRepository =
        callLogRepositoryProvider.get()

    /**
     * LogCollector and LogFileManager each call this as well, so each holds its own
     * DeviceStateProvider.
     */
    fun createDeviceStateInfo(): DeviceStateProvider =
        DeviceStateProvider(
            getContext(),
            deviceStatisticsManager.get(),
            networkManagerProvider.get(),
            appInfoProvider.get(),
            sessionStoreProvider.get(),
            firebaseStore.get()
        )

    override fun getProximityManager(): ProximityManager =
        proximityManagerProvider.get()

    override fun getRegistrationManager(): RegistrationManager =
        registrationManagerProvider.get()

    /**
     * Builds a new ContactRepositoryImpl per call. createContactManager builds a separate one for
     * ContactManagerImpl.
     */
    override fun getContactRepository(): ContactRepository =
        ContactRepositoryImpl(contactSvcProvider.get(), eventBusProvider.get())

    override fun getSoundManager(): SoundManager = soundManagerProvider.get()

    /**
     * Returns the ForceUpdateManager held by forceUpdateManager, typed as UpdateManager.
     */
    override fun getUpdateManager(): UpdateManager = forceUpdateManager.get()

    override fun getRegistrationSvc(): RegistrationSvc = registrationSvcProvider.get()

    override fun getContactSvc(): ContactSvc = contactSvcProvider.get()

    override fun getSettingsManager(): SettingsManager = settingsManagerProvider.get()

    /**
     * Each call builds a new SettingsRepositoryImpl, as do the settings manager branch and MainVM.
     */
    override fun getSettingsRepository(): SettingsRepository = createSettingsRepository()

    override fun getTelephonySettingsSvc(): TelephonySettingsSvc =
        telephonySettingsSvcProvider.get()

    /**
     * Each call builds new AndroidAppFiles over the context, content resolver and assets.
     * LogFileManager and VersionManagerImpl construct their own the same way.
     */
    override fun getAppFiles(): AppFiles = AndroidAppFiles(getContext(), getContentResolver(), getAssetManager())

    override fun getFeatureChecker(): FeatureChecker =
        featureCheckerProvider.get()

    /**
     * Returns a new GoogleRepositoryImpl per call, with fresh dispatchers and a new
     * ContactMatcher.
     */
    override fun getEvroVio(): GoogleRepository = createGoogleRepository()

    override fun getSessionStore(): SessionStore =
        sessionStoreProvider.get()

    override fun getPhoneCallSvc(): PhoneCallSvc = phoneCallSvcProvider.get()

    override fun getExchangeWebServiceHelper(): ExchangeWebServiceHelper =
        exchangeWebServiceHelperProvider.get()

    /**
     * A new MainActivityNavigator per call. The call manager and the splash view model also build
     * their own.
     */
    override fun getAppModuleNavigator(): ToAppModuleNavigator =
        MainActivityNavigator(getContext())

    override fun getAlternativeDevicesManager(): AlternativeDevicesManager =
        alternativeDevicesManagerProvider.get()

    override fun getCallManager(): CallManager = callManagerProvider.get()

    override fun getUserAgentInfo(): UserAgentInfo = userAgentInfoProvider.get()

    /**
     * Wraps the shared SoundSvc in a new SoundRepositoryImpl each time.
     */
    override fun getSoundRepository(): SoundRepository =
        SoundRepositoryImpl(soundSvcProvider.get())

    override fun getSoundSvc(): SoundSvc = soundSvcProvider.get()

    override fun getBluetoothService(): BluetoothService = bluetoothServiceProvider.get()

    override fun getMsExchangeContactsManager(): MsExchangeContactsManager =
        msExchangeContactsManagerProvider.get()

    /**
     * securePrefsProvider holds a SecureCredentialStore, and this getter exposes it through the
     * CredentialStore type.
     */
    override fun getSecurePrefs(): CredentialStore =
        securePrefsProvider.get()

    override fun getMSALSessionProvider(): MSALSessionProvider =
        msalSessionProvider.get()

    /**
     * Not cached; each call goes through createMsExchangeAuthHelper and gets a new instance.
     */
    override fun getMsExchangeAuthHelper(): MsExchangeAuthHelper =
        createMsExchangeAuthHelper()

    /**
     * All four dependencies are provider reads, so instances built by separate calls share the
     * MSAL session, feature checker, settings and profile repository.
     */
    fun createMsExchangeAuthHelper(): MsExchangeAuthHelperImpl =
        MsExchangeAuthHelperImpl(
            msalSessionProvider = msalSessionProvider.get(),
            featureChecker = featureCheckerProvider.get(),
            settingsManager = settingsManagerProvider.get(),
            localUserProfileRepository = localUserProfileRepo.get()
        )

    override fun getCallControlSvc(): CallControlSvc = callControlSvcProvider.get()

    override fun getContactManager(): ContactManager = contactManagerProvider.get()

    /**
     * Each call returns a new DefaultHttpRequestExecutor over the shared session store and HTTP
     * client factory. The registration manager builds its own the same way.
     */
    override fun getHttpRequestExecutor(): HttpRequestExecutor =
        DefaultHttpRequestExecutor(sessionStoreProvider.get(), httpClientFactory.get())

    override fun getPhoneCallLogSvc(): PhoneCallLogSvc = phoneCallLogSvcProvider.get()

    /**
     * Returns a new CommonModulesNavigatorImpl per call.
     */
    override fun getCommonModulesNavigator(): ToCommonModulesNavigator =
        createCommonModulesNavigator()

    override fun getTelephonyConnectivityManager(): TelephonyConnectivityManager =
        telephonyConnectivityManagerProvider.get()

    /**
     * Each call builds a new helper over the shared appScope with a fresh AppDispatchers.
     */
    override fun getUploadAvatarWorkerHelper(): UploadAvatarWorkerHelper =
        UploadAvatarWorkerHelperImpl(appScopeProvider.get(), AppDispatchers())

    override fun getUserProfileSvc(): UserProfileSvc = userProfileSvcProvider.get()

    override fun getLocalUserProfileRepo(): LocalUserProfileRepository =
        localUserProfileRepo.get()

    /**
     * cookieStoreProvider holds CookieStoreImpl, returned here as KeyValueStore.
     */
    override fun getCookieStore(): KeyValueStore = cookieStoreProvider.get()

    override fun getVersionManager(): VersionManager = versionManagerProvider.get()

    override fun getPhoneCallRepository(): PhoneCallRepository =
        createPhoneCallRepository()

    /**
     * Not cached. The call manager, alternative devices, telephony connectivity and several view
     * models each get their own PhoneCallRepositoryImpl over the shared PhoneCallSvc and event
     * bus.
     */
    fun createPhoneCallRepository(): PhoneCallRepositoryImpl =
        PhoneCallRepositoryImpl(
            phoneCallSvc = phoneCallSvcProvider.get(),
            eventBus = eventBusProvider.get()
        )

    override fun getSignOutHelper(): SignOutHelper = signOutHelperProvider.get()

    override fun getUserSvc(): UserSvc = userSvcProvider.get()

    /**
     * Builds a new navigator each call. Several branches, including the registration state machine
     * and the call manager, take one of their own.
     */
    fun createCommonModulesNavigator(): CommonModulesNavigatorImpl =
        CommonModulesNavigatorImpl(
            context = getContext(),
            cellularCallManager = cellularCallManagerProvider.get()
        )

    /**
     * Each call builds a new state machine.
     */
    fun createRegularRegistrationStateMachine(): RegularRegistrationStateMachine =
        RegularRegistrationStateMachine(
            callControlSvcProvider.get(),
            registrationSvcProvider.get(),
            sessionStoreProvider.get(),
            networkManagerProvider.get(),
            setupConnectionsManager.get(),
            appScopeProvider.get(),
            AppDispatchers(),
            createCommonModulesNavigator()
        )

    /**
     * The four services it wraps all come from Helium, so building a settings repository builds
     * Helium and JSManager first.
     */
    fun createSettingsRepository(): SettingsRepositoryImpl =
        SettingsRepositoryImpl(
            telephonySettingsSvc = telephonySettingsSvcProvider.get(),
            cstaSvc = cstaSvcProvider.get(),
            userProfileSvc = userProfileSvcProvider.get(),
            voiceMailSvc = voiceMailSvc.get()
        )

    override fun getCstaSvc(): CstaSvc = cstaSvcProvider.get()

    /**
     * Returns a new EncryptedStore each call and passes the encryptor provider itself, not a built
     * Encryptor, so this call never runs the encryptor branch. The session store, Firebase store,
     * version manager, auth helper and local store manager each hold their own EncryptedStore.
     */
    fun createNetworkClient(): EncryptedStore =
        EncryptedStore(
            context = getContext(),
            encryptor = encryptor
        )

    /**
     * Builds a new GoogleRepositoryImpl per call. Dial-pad search, call log, sign-out, JSManager
     * and getEvroVio each receive a distinct instance.
     */
    fun createGoogleRepository(): GoogleRepositoryImpl =
        GoogleRepositoryImpl(
            context = getContext(),
            dispatchers = AppDispatchers(),
            searchResultHelper = ContactMatcher()
        )

    /**
     * A SharedValue whose get() builds one object for its index on every call. Any sharing comes
     * from the wrapper around it or, for the encryptor, from EncryptorFactory's own field.
     */
    class ServiceFactory<T>(
        @JvmField val component: ApplicationComponent,
        @JvmField val index: Int
    ) : SharedValue<T> {

        // Dispatches on index and casts the result to T unchecked. For example, index 55 runs
        // createNavigator and returns a new PhoneAccountManager, while an index with no branch,
        // such as 74, throws AssertionError(74).
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (index) {
            0 -> provideAppDataStore()
            1 -> provideCellularCallManager()
            2 -> provideTelephonyProvider()
            3 -> provideCoroutineDispatchers()
            4 -> provideBluetoothService()
            5 -> createSoundManager()
            6 -> provideAppStateMachine()
            7 -> provideProximityManager()
            8 -> provideApplicationManager()
            9 -> provideNetworkManager()
            10 -> provideRegistrationManager()
            11 -> provideEventBus()
            12 -> provideCallControlSvc()
            13 -> provideHelium()
            14 -> provideJsManager()
            15 -> provideDeviceStatisticsManager()
            16 -> provideJsonManager()
            17 -> providePeerConnectionManager()
            18 -> provideSessionStore()
            19 -> provideEncryptor()
            20 -> provideClientApiFactoryHolder()
            21 -> provideCookieStore()
            22 -> provideLocalStoreManager()
            23 -> provideAuthHelper()
            24 -> createUserAgentInfo()
            25 -> createVersionManager()
            26 -> createLogCollector()
            27 -> provideAppInfoProvider()
            28 -> createFirebaseStore()
            29 -> providerLogFileManager()
            30 -> createLocalUserProfileRepo()
            31 -> createUserProfileSvc()
            32 -> createHttpClientFactory()
            33 -> createCircuitSdk()
            34 -> createMsExchangeContactsManager()
            35 -> createMsalSessionProvider()
            36 -> createExchangeWebServiceHelper()
            37 -> createSecurePrefs()
            38 -> contactsDatabase()
            39 -> provideRegistrationSvc()
            40 -> provideServerUrlHandler()
            41 -> createSetupConnectionsManager()
            42 -> registrationRepository()
            43 -> createFirebaseTokenHelper()
            44 -> provideUpdateManager()
            45 -> createAppLifecycleObserver()
            46 -> provideAppContextHolder()
            47 -> createSettingsManager()
            48 -> createTelephonySettingsSvc()
            49 -> createCstaSvc()
            50 -> createVoiceMailSvc()
            51 -> createFeatureChecker()
            52 -> createUnifyPhoneLabSvc()
            53 -> createCallManager()
            54 -> createPhoneCallSvc()
            55 -> createNavigator()
            56 -> createAlternativeDevicesManager()
            57 -> createAppNotificationManager()
            58 -> createSignOutHelper()
            59 -> createTelephonyConnectivityManager()
            60 -> createContactManager()
            61 -> createContactSvc()
            62 -> createUserSvc()
            63 -> createPhoneCallLogSvc()
            64 -> createSoundSvc()
            65 -> createCallLogRepository()
            66 -> createEventSubscriptions()
            67 -> createSessionEventsManager()
            68 -> createSplashViewModelFactory()
            69 -> createMainVm()
            70 -> createSetupConnectionsFactory()
            71 -> createDialPadViewModel()
            72 -> createMainSharedVM()
            73 -> createDialPadKeysViewModel()
            // Branches are matched by value, so their order here does not matter; 90, 92, 76 and
            // 77 can follow 75 without effect.
            75 -> createDialPadSearchViewModel()
            90 -> createProfilePageViewModel()
            92 -> createCallLogVm()
            76 -> createFirebaseMessagingHandler()
            77 -> createPushNotificationHelper()
            else -> throw AssertionError(index)
        } as T

        // Builds the dial-pad search view model. Its UserSearchRepository is created inline with a
        // new ContactItemMapper and a new Google repository, so none of these are shared with
        // other screens.
        private fun createDialPadSearchViewModel(): Any {
            val coroutineDispatchers = AppDispatchers()
            // The phone call repository and MS Exchange auth helper come from component factory
            // methods and are new per view model. The remaining managers are provider reads.
            return DialPadSearchMenuViewModel(
                coroutineConfig = coroutineDispatchers,
                appDataStore = component.appDataStoreProvider.get(),
                eventBus = component.eventBusProvider.get(),
                telephonyConnectivityManager = component.telephonyConnectivityManagerProvider.get(),
                callManager = component.callManagerProvider.get(),
                cellularCallManager = component.cellularCallManagerProvider.get(),
                phoneCallRepository = component.createPhoneCallRepository(),
                userSearchRepository = (UserSearchRepository(
                    userSvc = component.userSvcProvider.get(),
                    settingsManager = component.settingsManagerProvider.get(),
                    contactItemMapper = ContactItemMapper(component.createAppResources()),
                    googleRepository = component.createGoogleRepository()
                )),
                alternativeDevicesManager = component.alternativeDevicesManagerProvider.get(),
                msExchangeContactsManager = component.msExchangeContactsManagerProvider.get(),
                localUserProfileRepository = component.localUserProfileRepo.get(),
                msExchangeAuthHelper = component.createMsExchangeAuthHelper()
            )
        }

        // Every CallLogVM gets its own AppDispatchers, phone call repository, auth helper and
        // Google repository. Call, device, registration and log state come from shared providers.
        private fun createCallLogVm(): Any =
            CallLogVM(
                appDispatchers = AppDispatchers(),
                eventBus = component.eventBusProvider.get(),
                callLogRepository = component.callLogRepositoryProvider.get(),
                phoneCallRepository = component.createPhoneCallRepository(),
                callManager = component.callManagerProvider.get(),
                cellularCallManager = component.cellularCallManagerProvider.get(),
                telephonyConnectivityManager = component.telephonyConnectivityManagerProvider.get(),
                appDataStore = component.appDataStoreProvider.get(),
                registrationManager = component.registrationManagerProvider.get(),
                alternativeDevicesManager = component.alternativeDevicesManagerProvider.get(),
                msExchangeAuthHelper = component.createMsExchangeAuthHelper(),
                googleRepository = component.createGoogleRepository()
            )

        // The contacts DB repository is new per view model, but its DAO comes from the one
        // contactsDatabase provider.
        private fun createProfilePageViewModel(): Any =
            ProfilePageViewModel(
                dispatchers = AppDispatchers(),
                eventBus = component.eventBusProvider.get(),
                callManager = component.callManagerProvider.get(),
                cellularCallManager = component.cellularCallManagerProvider.get(),
                telephonyConnectivityManager = component.telephonyConnectivityManagerProvider.get(),
                appDataStore = component.appDataStoreProvider.get(),
                alternativeDevicesManager = component.alternativeDevicesManagerProvider.get(),
                contactManager = component.contactManagerProvider.get(),
                contactsDbRepository = component.createContactsDbRepository()
            )

        // Builds the Room database from the application object under the fixed name
        // "ContactsDatabase". Room opens the file only on first access, not in build().
        private fun contactsDatabase(): Any {
            // fallbackToDestructiveMigration tells Room to drop and recreate the tables when no
            // migration path exists between the stored and current schema versions, so cached
            // contacts are lost on such an upgrade instead of the app failing.
            return Room.databaseBuilder(
                component.application,
                ContactsDatabase::class.java,
                "ContactsDatabase"
            )
                .fallbackToDestructiveMigration()
                .build()
        }

        private fun createDialPadViewModel(): Any {
            val coroutineDispatchers = AppDispatchers()
            // A new AlternativeDevicesStateChanger per view model, passed as mockUserSource.
            val alternativeDevicesStateChanger = AlternativeDevicesStateChanger()
            // The emergencyDisclaimerGate is a new SessionEventsHelper over the registration Svc
            // and event bus. The event bus is also passed separately as eventBus.
            return DialPadViewModel(
                dispatcherProvider = coroutineDispatchers,
                mockUserSource = alternativeDevicesStateChanger,
                callManager = component.callManagerProvider.get(),
                cellularCallManager = component.cellularCallManagerProvider.get(),
                phoneCallRepository = component.createPhoneCallRepository(),
                emergencyDisclaimerGate = SessionEventsHelper(
                    registrationSvc = component.registrationSvcProvider.get(),
                    eventBus = component.eventBusProvider.get()
                ),
                telephonyConnectivityManager = component.telephonyConnectivityManagerProvider.get(),
                appDataStore = component.appDataStoreProvider.get(),
                alternativeDevicesManager = component.alternativeDevicesManagerProvider.get(),
                localUserProfileRepository = component.localUserProfileRepo.get(),
                eventBus = component.eventBusProvider.get()
            )
        }

        // Wraps the application context. Index 2 is the only branch that builds this type.
        private fun provideTelephonyProvider(): AndroidTelephonyProvider =
            AndroidTelephonyProvider(component.getContext())

        // The repository is built inline here and is separate from the one getContactRepository
        // returns. The manager runs on the shared appScope.
        private fun createContactManager(): ContactManager =
            ContactManagerImpl(
                repository = ContactRepositoryImpl(
                    contactSvc = component.contactSvcProvider.get(),
                    eventBus = component.eventBusProvider.get()
                ),
                eventBus = component.eventBusProvider.get(),
                applicationCoroutineScope = component.appScopeProvider.get()
            )

        // Every Svc branch follows this shape: resolve Helium through its holder, then ask it to
        // create an implementation of the interface's KClass.
        private fun createSoundSvc(): SoundSvc =
            component.heliumHolder.get().create(SoundSvc::class)

        // Resolving jsManagerProvider here builds JSManager if that provider has not built it yet.
        private fun createEventSubscriptions(): EventSubscriptions =
            EventSubscriptions(
                eventBus = component.eventBusProvider.get(),
                jsonManager = component.jsonManager.get(),
                jsManager = component.jsManagerProvider.get()
            )

        // The only dependency is the PhoneCallLogSvc, so building the call log repository builds
        // Helium.
        private fun createCallLogRepository(): CallLogRepository =
            CallLogRepositoryImpl(
                phoneCallLogSvc = component.phoneCallLogSvcProvider.get()
            )

        private fun createSessionEventsManager(): SessionEventsManager =
            SessionEventsManager(
                eventBus = component.eventBusProvider.get(),
                sessionStore = component.sessionStoreProvider.get()
            )

        private fun createPhoneCallLogSvc(): PhoneCallLogSvc =
            component.heliumHolder.get().create(PhoneCallLogSvc::class)

        private fun createUserSvc(): UserSvc =
            component.heliumHolder.get().create(UserSvc::class)

        private fun createContactSvc(): ContactSvc =
            component.heliumHolder.get().create(ContactSvc::class)

        // Needs the registration manager, so building connectivity also builds registration with
        // its state machine.
        private fun createTelephonyConnectivityManager(): TelephonyConnectivityManager =
            DefaultTelephonyConnectivityManager(
                registrationManager = component.registrationManagerProvider.get(),
                eventBus = component.eventBusProvider.get(),
                phoneCallRepository = component.createPhoneCallRepository(),
                appScope = component.appScopeProvider.get()
            )

        // Constructor arguments are positional. Reordering them without matching
        // SignOutHelperImpl's parameters would pass the wrong services or fail to compile.
        private fun createSignOutHelper(): SignOutHelper =
            SignOutHelperImpl(
                component.registrationManagerProvider.get(),
                component.callControlSvcProvider.get(),
                component.callManagerProvider.get(),
                component.eventBusProvider.get(),
                component.appScopeProvider.get(),
                AppDispatchers(),
                component.createGoogleRepository()
            )

        // Builds the notification manager, fills two properties after construction, then registers
        // it on the event bus. Each run of this branch registers another instance.
        private fun createAppNotificationManager() : AppNotificationManager =
            AppNotificationManagerImpl(
                context = component.getContext(),
                appResources = component.createAppResources(),
                appVisibilityState = component.visibilityStateData.get()
            ).also { appNotificationManager ->
                appNotificationManager.httpClientFactory = component.httpClientFactory.get()
                // Both properties are assigned before the event bus registration below, so the
                // instance is complete when it is registered.
                appNotificationManager.sessionStore = component.sessionStoreProvider.get()
                // The event bus is resolved here, so building the notification manager also builds
                // DefaultEventBus.
                component.eventBusProvider.get().register(appNotificationManager)
            }
        // Gets its own PhoneCallRepositoryImpl, separate from the ones held by the call manager
        // and view models.
        private fun createAlternativeDevicesManager(): AlternativeDevicesManager =
            AlternativeDevicesManagerImpl(component.createPhoneCallRepository(), component.eventBusProvider.get())

        // Reached through navigatorFactory, a bare factory, so each lazy holder that calls it gets
        // its own PhoneAccountManager.
        private fun createNavigator(): Any =
            PhoneAccountManager(component.getContext())

        private fun createPhoneCallSvc(): PhoneCallSvc =
            component.heliumHolder.get().create(PhoneCallSvc::class)

        // Wires the call manager from shared managers plus its own phone call repository,
        // navigators and resources. It needs the notification manager and alternative devices
        // manager, so building it builds both.
        private fun createCallManager(): CallManager =
            DefaultCallManager(
                context = component.getContext(),
                eventBus = component.eventBusProvider.get(),
                appScope = component.appScopeProvider.get(),
                soundManager = component.soundManagerProvider.get(),
                phoneCallRepository = component.createPhoneCallRepository(),
                localUser = component.localUserProfileRepo.get(),
                callNavigator = component.createCommonModulesNavigator(),
                mainNavigator = MainActivityNavigator(component.getContext()),
                networkManager = component.networkManagerProvider.get(),
                peerConnectionManager = component.peerConnectionManager.get(),
                resources = component.createAppResources(),
                appVisibilityStateData = component.visibilityStateData.get(),
                phoneAccountManager = lazy { component.navigatorFactory.get() },
                alternativeDeviceManager = component.alternativeDevicesManagerProvider.get(),
                appNotificationManager = component.appNotificationManagerProvider.get(),
                cellularCallManager = component.cellularCallManagerProvider.get()
            )

        // Resolved by the feature checker branch.
        private fun createUnifyPhoneLabSvc(): UnifyPhoneLabSvc =
            component.heliumHolder.get().create(UnifyPhoneLabSvc::class)

        // The scope parameter receives a new AppDispatchers, not the shared CoroutineScopeHolder.
        private fun createFeatureChecker(): FeatureChecker =
            DefaultFeatureChecker(
                unifyPhoneLabSvc = component.unifyPhoneLabSvc.get(),
                scope = AppDispatchers()
            )

        // Each settings manager gets a new SettingsRepositoryImpl. Building it also resolves the
        // exchange web service helper and, through it, the secure credential store.
        private fun createSettingsManager(): SettingsManager =
            DefaultSettingsManager(
                settingsRepository = component.createSettingsRepository(),
                userProfileRepo = component.localUserProfileRepo.get(),
                appScope = component.appScopeProvider.get(),
                context = component.getContext(),
                eventBus = component.eventBusProvider.get(),
                networkManager = component.networkManagerProvider.get(),
                exchangeWebServiceHelper = component.exchangeWebServiceHelperProvider.get()
            )

        private fun createTelephonySettingsSvc(): TelephonySettingsSvc =
            component.heliumHolder.get().create(TelephonySettingsSvc::class)

        private fun createCstaSvc(): CstaSvc =
            component.heliumHolder.get().create(CstaSvc::class)

        private fun createVoiceMailSvc(): VoiceMailSvc =
            component.heliumHolder.get().create(VoiceMailSvc::class)

        // Built from the context only. The registration manager reads it through
        // appLifecycleObserver.
        private fun createAppLifecycleObserver(): IncomingCallWakeLockManager =
            IncomingCallWakeLockManager(context = component.getContext())

        // The instance held by appContextHolder; the Bluetooth branch builds a separate
        // AppContextHolder.
        private fun provideAppContextHolder(): AppContextHolder =
            AppContextHolder(component.getContext())

        // Needs the registration manager, so the Firebase messaging handler that reads this helper
        // builds registration too.
        private fun createPushNotificationHelper(): BackgroundReconnectHelper = BackgroundReconnectHelper(
            registrationManager = component.registrationManagerProvider.get(),
            visibilityStateData = component.visibilityStateData.get()
        )

        // Arguments are positional. It receives the shared HTTP client factory, session store,
        // Firebase store, appScope and cookie store, plus fresh dispatchers.
        private fun createFirebaseTokenHelper() = FirebaseTokenHelper(
            component.getContext(),
            component.httpClientFactory.get(),
            component.sessionStoreProvider.get(),
            component.firebaseStore.get(),
            component.appScopeProvider.get(),
            AppDispatchers(),
            component.cookieStoreProvider.get()
        )

        // Resolves the reconnect helper through pushNotificationHelper and the notification
        // manager through its provider. Only the string resolver is new.
        private fun createFirebaseMessagingHandler(): DefaultFirebaseMessagingHandler =
            DefaultFirebaseMessagingHandler(
                jsonManager = component.jsonManager.get(),
                registrationManager = component.registrationManagerProvider.get(),
                backgroundReconnectHelper = component.pushNotificationHelper.get(),
                appNotificationManager = component.appNotificationManagerProvider.get(),
                stringResolver = component.createAppResources()
            )

        // Each splash view model gets a new MainActivityNavigator, a new
        // CommonModulesNavigatorImpl and new resources, and shares the session store.
        private fun createSplashViewModelFactory(): Any =
            SplashViewModel(
                appNavigator = MainActivityNavigator(component.getContext()),
                commonNavigator = component.createCommonModulesNavigator(),
                sessionStore = component.sessionStoreProvider.get(),
                resourceProvider = component.createAppResources()
            )

        // The returned object holds only a reference to the component. Every provider read inside
        // create happens when create is called.
        private fun createSetupConnectionsFactory(): DefaultSetupConnectionsRepository.Factory =
            object : DefaultSetupConnectionsRepository.Factory {
                // Uses the scope the caller passes, not appScopeProvider. Each call builds a new
                // repository with its own dispatchers, navigator and resources, over the shared
                // progress handler, session store, registration manager and force update manager.
                override fun create(
                    applicationCoroutineScope: CoroutineScopeHolder
                ): DefaultSetupConnectionsRepository =
                    DefaultSetupConnectionsRepository(
                        applicationCoroutineScope = applicationCoroutineScope,
                        setupConnectionProgressHandler = component.setupConnectionsManager.get(),
                        sessionStore = component.sessionStoreProvider.get(),
                        registrationManager = component.registrationManagerProvider.get(),
                        dispatchers = AppDispatchers(),
                        forceUpdateManager = component.forceUpdateManager.get(),
                        commonModulesNavigator = component.createCommonModulesNavigator(),
                        androidAppResources = component.createAppResources()
                    )
            }

        // Shares the session store and user agent info. Resolving user agent info can build the
        // version manager and log collector chain.
        private fun createMainSharedVM(): Any =
            MainSharedVM(
                coroutineConfig = AppDispatchers(),
                sessionStore = component.sessionStoreProvider.get(),
                userAgentInfo = component.userAgentInfoProvider.get()
            )

        // Needs only dispatchers, so it builds no other service.
        private fun createDialPadKeysViewModel(): Any =
            DialPadKeysViewModel(
                dispatchers = AppDispatchers()
            )

        // Pulls settings, call, cellular, notification, session, profile, update, call log,
        // connectivity, data store and event bus from providers. It builds its own navigator,
        // ContextHolder and SettingsRepositoryImpl.
        private fun createMainVm(): Any =
            MainVM(
                settingsManager = component.settingsManagerProvider.get(),
                callManager = component.callManagerProvider.get(),
                cellularCallManager = component.cellularCallManagerProvider.get(),
                appNotificationManager = component.appNotificationManagerProvider.get(),
                coroutineDispatchers = AppDispatchers(),
                sessionStore = component.sessionStoreProvider.get(),
                localUserProfileRepository = component.localUserProfileRepo.get(),
                updateManager = component.forceUpdateManager.get(),
                callLogRepository = component.callLogRepositoryProvider.get(),
                telephonyConnectivityManager = component.telephonyConnectivityManagerProvider.get(),
                commonModuleNavigator = component.createCommonModulesNavigator(),
                appDataStore = component.appDataStoreProvider.get(),
                contextHolder = ContextHolder(component.getContext()),
                eventBus = component.eventBusProvider.get(),
                settingsRepository = component.createSettingsRepository()
            )

        // No dependencies. One ActiveCallState is shared between registration and setup
        // connections only through the registrationRepository field.
        private fun registrationRepository(): Any = ActiveCallState()

        // Arguments are positional and must match the progress handler's constructor order. The
        // server URL handler comes from the bare factory, so it is new for each handler built.
        private fun createSetupConnectionsManager(): DefaultSetupConnectionProgressHandler =
            DefaultSetupConnectionProgressHandler(
                component.registrationSvcProvider.get(),
                component.serverUrlHandlerFactory.get(),
                component.registrationRepository.get(),
                component.appScopeProvider.get(),
                AppDispatchers(),
                component.firebaseTokenHelper.get(),
                Telephony(component.telephonyWrapper.get()),
                component.forceUpdateManager.get(),
                component.sessionStoreProvider.get(),
                component.httpClientFactory.get()
            )

        // serverUrlHandlerFactory is unscoped, so every get() returns a new handler. Changes made
        // to one handler are not visible through another.
        private fun provideServerUrlHandler(): Any =
            ServerUrlHandler()

        // Serves registrationSvcProvider, which the state machine, setup connections and
        // registration manager all read.
        private fun provideRegistrationSvc(): RegularRegistrationSvc =
            component.heliumHolder.get().create(RegularRegistrationSvc::class)

        private fun provideUpdateManager(): UpdateManager =
            createForceUpdateManager()

        // Needs the version manager, so building it resolves the version, log collector and device
        // state chain.
        private fun createForceUpdateManager(): ForceUpdateManager =
            ForceUpdateManager(
                eventBus = component.eventBusProvider.get(),
                appScope = component.appScopeProvider.get(),
                sessionStore = component.sessionStoreProvider.get(),
                versionManager = component.versionManagerProvider.get()
            )

        // Takes a new AppContextHolder and the raw context.
        private fun provideBluetoothService(): BluetoothService =
            DefaultBluetoothService(AppContextHolder(component.getContext()), component.getContext())

        // Reached only through the delegate holder set in the first init block. Building it builds
        // the registration manager and setup connection handler if they are not built yet.
        private fun createApplicationManager(): ApplicationManager =
            ApplicationManagerImpl(
                context = component.getContext(),
                bluetoothService = component.bluetoothServiceProvider.get(),
                networkManager = component.networkManagerProvider.get(),
                registrationManager = component.registrationManagerProvider.get(),
                settingsManager = component.settingsManagerProvider.get(),
                setupConnectionProgressHandler = component.setupConnectionsManager.get(),
                appScope = component.appScopeProvider.get(),
                localStoreManager = component.localStoreManagerHolder.get()
            )

        // The widest dependency set in the class. It builds a new state machine and a new
        // DefaultHttpRequestExecutor, and reads every other argument from a provider. Resolving it
        // therefore reaches Helium, JSManager, settings, feature checking and the secure store.
        private fun createRegistrationManager(): RegistrationManager =
            DefaultRegistrationManager(
                eventBus = component.eventBusProvider.get(),
                callControlSvc = component.callControlSvcProvider.get(),
                sessionStore = component.sessionStoreProvider.get(),
                stateMachine = component.createRegularRegistrationStateMachine(),
                incomingCallWakeLockManager = component.appLifecycleObserver.get(),
                activeCallState = component.registrationRepository.get(),
                localUserProfileRepository = component.localUserProfileRepo.get(),
                appVisibilityStateData = component.visibilityStateData.get(),
                networkManager = component.networkManagerProvider.get(),
                coroutineProvider = AppDispatchers(),
                crashlyticsConfig = component.appContextHolder.get(),
                settingsManager = component.settingsManagerProvider.get(),
                featureChecker = component.featureCheckerProvider.get(),
                httpRequester = DefaultHttpRequestExecutor(
                    component.sessionStoreProvider.get(),
                    component.httpClientFactory.get()
                ),
                localStoreManager = component.localStoreManagerHolder.get(),
                securePref = component.securePrefsProvider.get(),
                registrationSvc = component.registrationSvcProvider.get()
            )

        // The store gets its own EncryptedStore from createNetworkClient.
        private fun createFirebaseStore(): FirebaseStore = FirebaseStore(
            client = component.createNetworkClient()
        )

        // Reached through provideAppInfoProvider for index 27.
        private fun createAppInfoProvider(): AppInfoProvider = AppInfoProvider(
            context = component.getContext()
        )

        // The spelling providerLogFileManager is the name index 29 calls. It builds its own device
        // state and app files but shares the profile repository.
        private fun providerLogFileManager(): LogFileManager = LogFileManager(
            appContext = component.getContext(),
            deviceStateInfoProvider = component.createDeviceStateInfo(),
            localUserProfileRepository = component.localUserProfileRepo.get(),
            appFiles = AndroidAppFiles(component.getContext(), component.getContentResolver(), component.getAssetManager()),
            coroutineDispatchers = AppDispatchers()
        )

        // Arguments are positional: event bus, profile Svc, context, appScope, dispatchers.
        private fun createLocalUserProfileRepo(): LocalUserProfileRepository =
            DefaultLocalUserProfileRepository(
                component.eventBusProvider.get(),
                component.userProfileSvcProvider.get(),
                component.getContext(),
                component.appScopeProvider.get(),
                AppDispatchers()
            )

        private fun createUserProfileSvc(): UserProfileSvc =
            component.heliumHolder.get().create(UserProfileSvc::class)

        // DeviceInfo is created fresh here; versionManagerProvider and telephonyWrapper are
        // shared.
        private fun createUserAgentInfo(): UserAgentInfo =
            UserAgentProvider(
                versionManager = component.versionManagerProvider.get(),
                telephonyWrapper = component.telephonyWrapper.get(),
                deviceInfo = DeviceInfo()
            )

        // Reads logCollectorProvider, and the log collector reads device state, so the chain stops
        // there; neither reads back into the version manager.
        private fun createVersionManager(): VersionManager =
            VersionManagerImpl(
                client = component.createNetworkClient(),
                appFiles = AndroidAppFiles(component.getContext(), component.getContentResolver(), component.getAssetManager()),
                eventBus = component.eventBusProvider.get(),
                logCollector = component.logCollectorProvider.get(),
                sessionStore = component.sessionStoreProvider.get()
            )

        // logFileManager is handed over through CachedProviders.lazyOf rather than resolved here,
        // so building the collector does not itself run the log file branch.
        private fun createLogCollector(): LogCollector = LogCollector(
            component.createDeviceStateInfo(),
            CachedProviders.lazyOf(component.logFileManager),
            AppDispatchers(),
            component.appScopeProvider.get()
        )

        // Returns Any while CallControlSvc branches elsewhere declare their type. The cast in
        // get() assigns the type in both cases.
        private fun provideCallControlSvc(): Any =
            component.heliumHolder.get().create(CallControlSvc::class)

        // Delegates to createRegistrationManager, which builds the state machine as well.
        private fun provideRegistrationManager(): RegistrationManager =
            createRegistrationManager()

        // Resolves the sound manager, which resolves Bluetooth, cellular and appScope, so
        // proximity pulls in most of the device layer.
        private fun provideProximityManager(): ProximityManager =
            ProximityManagerImpl(
                context = component.getContext(),
                soundManager = component.soundManagerProvider.get(),
                appVisibilityStateData = component.visibilityStateData.get()
            )

        // Arguments are positional; the AppResources and PlatformUtils instances are new per
        // build.
        private fun createSoundManager(): SoundManager =
            DefaultSoundManager(
                component.getContext(),
                component.bluetoothServiceProvider.get(),
                component.visibilityStateData.get(),
                PlatformUtils(component.getContext()),
                component.cellularCallManagerProvider.get(),
                component.createAppResources(),
                component.appScopeProvider.get(),
                AppDispatchers()
            )

        // The first argument is a new EncryptedStore, and the second resolves
        // clientApiFactoryHolder, which reaches the cookie store and encryptor.
        private fun provideSessionStore(): Any =
            DefaultSessionStore(
                component.createNetworkClient(),
                component.clientApiFactoryHolder.get()
            )

        // Returns one Encryptor kept on EncryptorFactory rather than on the component. Any branch
        // run, and any other component in the process that uses this path, gets the same object.
        private fun provideEncryptor(): Encryptor {
            val context = component.getContext()
            // Holding the EncryptorFactory monitor makes the null check and the assignment one
            // step for callers taking the same lock, so two concurrent first calls cannot each
            // create a key.
            return synchronized(EncryptorFactory) {
                if (EncryptorFactory.encryptor == null) {
                    // On the first call the stored value is null, so createKey(context) runs. If
                    // it succeeds, the AesEncryptor is stored. If it throws any Exception, the
                    // error is logged and a FallbackEncryptor is stored instead.
                    EncryptorFactory.encryptor = try {
                        AesEncryptor(EncryptorFactory.createKey(context))
                    } catch (e: Exception) {
                        Log.e("EncryptorFactory", e)
                        // Once stored, the fallback is never replaced, since later calls see a
                        // non-null value and skip creation. Errors that are not Exceptions are not
                        // caught and propagate out of the lock.
                        FallbackEncryptor()
                    }
                }
                // Logs on every call, including calls that only return the stored instance.
                Log.i("EncryptorFactory", "getEncryptor")
                // The stored field is read back and cast to the non-null Encryptor that the branch
                // returns.
                EncryptorFactory.encryptor as Encryptor
            }
        }

        // Each AuthHelper gets its own EncryptedStore.
        private fun provideAuthHelper(): AuthHelper = AuthHelper(component.createNetworkClient())

        // Resolves the encryptor, so the first cookie store build also runs the encryptor branch.
        private fun provideCookieStore(): KeyValueStore =
            CookieStoreImpl(
                context = component.getContext(),
                encryptor = component.encryptor.get()
            )

        // Builds its own EncryptedStore and shares the encryptor, auth helper and JsonManager.
        private fun provideLocalStoreManager(): LocalStoreManager =
            LocalStoreManager(
                context = component.getContext(),
                encryptor = component.encryptor.get(),
                authHelper = component.authHelper.get(),
                jsonManager = component.jsonManager.get(),
                client = component.createNetworkClient()
            )

        private fun providePeerConnectionManager(): Any {
            val context = component.getContext()
            val eventBus = component.eventBusProvider.get()
            val sessionStore = component.sessionStoreProvider.get()
            // The libjingle logging flag is read once, when this branch runs, and passed as a
            // constructor argument.
            return PeerConnectionManager(eventBus, context, sessionStore.isLibjingleLogEnabled)
        }

        // Resolves the cookie store, which resolves the encryptor.
        private fun provideClientApiFactoryHolder(): Any =
            ClientApiFactoryHolder(component.cookieStoreProvider.get())

        private fun provideJsonManager(): JsonManager =
            JsonManager()

        private fun provideDeviceStatisticsManager(): Any =
            DeviceStatisticsManager(component.getContext())

        // Gathers every dependency of JSManager and builds its handler set. Resolving this reaches
        // session, storage, network, media, user agent, HTTP, SDK and contacts services.
        private fun provideJsManager(): Any {
            val context = component.getContext()
            val appVisibilityStateData = component.visibilityStateData.get()
            val eventBus = component.eventBusProvider.get()
            val deviceStatisticsManager = component.deviceStatisticsManager.get()
            val jsonManager = component.jsonManager.get()
            val networkManager = component.networkManagerProvider.get()
            val peerConnectionManager = component.peerConnectionManager.get()
            val localStoreManager = component.localStoreManagerHolder.get()
            val sessionStore = component.sessionStoreProvider.get()
            // Reads peerConnectionManager again rather than reusing the local above. Both reads go
            // through the same provider.
            val audioDeviceHandler = AudioDeviceHandler(
                component.peerConnectionManager.get(),
                component.soundManagerProvider.get(),
                component.bluetoothServiceProvider.get(),
                component.getContext()
            )
            val userAgentInfo = component.userAgentInfoProvider.get()
            val proxyUtil = ProxyUtil()
            val httpClientFactory = component.httpClientFactory.get()
            // This one AppDispatchers is shared by the exchange handler and the HTTP handler,
            // unlike most branches, which create one per object.
            val coroutineDispatchers = AppDispatchers()
            val circuitSdk = component.circuitSdk.get()
            val msExchangeContactsManager = component.msExchangeContactsManagerProvider.get()
            // The Google and contacts DB repositories here are new and reach only the exchange
            // handler.
            val googleRepository = component.createGoogleRepository()
            val contactsDbRepository = component.createContactsDbRepository()
            val navigatorMediaProvider = NavigatorMediaProvider()
            val consoleHandler = DefaultConsoleHandler(jsonManager, sessionStore)
            val deviceStatisticsHandler = DeviceStatisticsHandler(deviceStatisticsManager, networkManager)
            val statelessJsHandler = StatelessJsHandler()
            // Positional arguments in constructor order: context, JSON, MS Exchange contacts,
            // Google repository, dispatchers, contacts DB.
            val exchangeConnSvcHandler = DefaultExchangeConnSvcHandler(
                context,
                jsonManager,
                msExchangeContactsManager,
                googleRepository,
                coroutineDispatchers,
                contactsDbRepository
            )
            val httpHandler = DefaultHttpHandler(
                httpClientFactory,
                eventBus,
                networkManager,
                sessionStore,
                coroutineDispatchers
            )
            val localStoreHandler = LocalStoreHandler(localStoreManager)
            val navigatorHandler = CircuitNavigatorHandler(jsonManager, peerConnectionManager, navigatorMediaProvider)
            val notificationSvcHandler = CircuitNotificationSvcHandler(appVisibilityStateData, jsonManager, eventBus)
            val rtcPeerConnectionHandler = CircuitRTCPeerConnectionHandler(jsonManager, peerConnectionManager)
            val clientInfoHandler = ClientInfoHandler(sessionStore, userAgentInfo, proxyUtil)
            // Arguments are positional. Swapping two handlers of compatible types would compile
            // yet wire the wrong handler into JSManager.
            return JSManager(
                sessionStore,
                context,
                deviceStatisticsManager,
                jsonManager,
                audioDeviceHandler,
                consoleHandler,
                deviceStatisticsHandler,
                statelessJsHandler,
                exchangeConnSvcHandler,
                httpHandler,
                localStoreHandler,
                navigatorHandler,
                notificationSvcHandler,
                rtcPeerConnectionHandler,
                clientInfoHandler,
                circuitSdk
            )
        }

        // Builds Helium over a JsExecutorImpl around JSManager, with Gson serialization, an LRU
        // call factory cache sized by CACHE_SIZE, the default result mappers and a logging
        // interceptor.
        private fun provideHelium(): Any = Helium.Builder(
            jsExecutor = JsExecutorImpl(component.jsManagerProvider.get()),
            jsonSerializer = GsonSerializer(),
            callFactoriesCache = LruJsCallFactoryCache(CACHE_SIZE),
            resultMapperProvider = DefaultResultMapperProvider()
        )
            .interceptors(LogJsCallInterceptor())
            .build()

        // Resolves clientApiFactoryHolder and sessionStore twice each: once for the factory and
        // once for the ClientApiFactory it wraps. A new ProxyUtil is created per build.
        private fun createHttpClientFactory(): DefaultHttpClientFactory =
            DefaultHttpClientFactory(
                component.sessionStoreProvider.get(),
                component.clientApiFactoryHolder.get(),
                component.eventBusProvider.get(),
                ClientApiFactory(
                    component.clientApiFactoryHolder.get(),
                    component.userAgentInfoProvider.get(),
                    component.sessionStoreProvider.get(),
                    ProxyUtil()
                )
            )

        // Delegates to createAppInfoProvider.
        private fun provideAppInfoProvider(): AppInfoProvider = createAppInfoProvider()

        private fun provideAppDataStore(): AppDataStore = DefaultAppDataStore(
            component.getContext()
        )

        // Builds the SDK with debugging turned off and a fixed product name, independent of any
        // build setting.
        private fun createCircuitSdk(): CircuitSdk = CircuitSdk.Builder()
            .apply {
                isDebuggable(false)
                productName("Sample Dialer")
            }
            .build()

        // graphService, contactConverter and graphMapper are new objects per build. The MSAL
        // session and web service helper are shared.
        private fun createMsExchangeContactsManager(): MsExchangeContactsManager =
            MsExchangeContactsManagerImpl(
                msalSessionProvider = component.msalSessionProvider.get(),
                graphService = ContactsProvider(),
                contactConverter = ContactConverter(),
                graphMapper = GraphMapper(),
                dispatchers = AppDispatchers(),
                context = component.getContext(),
                msExchangeWebServiceHelper = component.exchangeWebServiceHelperProvider.get()
            )

        // Arguments are positional: context, appScope, dispatchers.
        private fun createMsalSessionProvider(): MSALSessionProvider =
            MSALSessionProviderImpl(
                component.getContext(),
                component.appScopeProvider.get(),
                AppDispatchers()
            )

        private fun createSecurePrefs(): CredentialStore = SecureCredentialStore(
            context = component.getContext()
        )

        // The client argument is the secure credential store, so building this helper builds that
        // store.
        private fun createExchangeWebServiceHelper(): ExchangeWebServiceHelper =
            ExchangeWebServiceHelperImpl(
                client = component.securePrefsProvider.get()
            )

        // Index 8 branch, reached only through the applicationManagerProvider delegate.
        private fun provideApplicationManager(): ApplicationManager = createApplicationManager()

        // Each network manager gets its own AppDispatchers.
        private fun provideNetworkManager(): NetworkManager = NetworkManagerImpl(
            context = component.getContext(),
            coroutineDispatchers = AppDispatchers()
        )

        // The event bus has no dependencies, so resolving it never triggers other branches.
        private fun provideEventBus(): EventBus = DefaultEventBus(true)

        // Index 6 branch, building the visibility state that visibilityStateData holds.
        private fun provideAppStateMachine(): Any = DefaultVisibilityStateData()

        // Index 3 branch: the CoroutineScopeHolder held by appScopeProvider, wrapping a new
        // AppDispatchers.
        private fun provideCoroutineDispatchers(): CoroutineScopeHolder = CoroutineScopeHolder(
            defaultDispatcher = AppDispatchers()
        )

        // Resolves the telephony wrapper and appScope, and wraps the context in a new
        // ContextHolder.
        private fun provideCellularCallManager(): CellularCallManager = DefaultCellularCallManager(
            telephonyManagerWrapper = component.telephonyWrapper.get(),
            applicationScope = component.appScopeProvider.get(),
            contextHolder = ContextHolder(component.getContext())
        )
    }

    /**
     * Holds constants used only inside ApplicationComponent and its nested factory.
     */
    private companion object {

        /**
         * Passed to LruJsCallFactoryCache in provideHelium; no other code here reads it.
         */
        private const val CACHE_SIZE = 120
    }
}
