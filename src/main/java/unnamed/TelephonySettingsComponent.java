package unnamed;

import android.content.Context;

import com.torrovo.circuit.daggercore.CoreComponent;
import com.torrovo.circuit.daggercore.providers.AppFiles;
import com.torrovo.circuit.daggercore.providers.AppResources;
import com.torrovo.circuit.daggercore.providers.CallManager;
import com.torrovo.circuit.daggercore.providers.ContactRepository;
import com.torrovo.circuit.daggercore.providers.DeviceStateInfoProvider;
import com.torrovo.circuit.daggercore.providers.ExchangeWebServiceHelper;
import com.torrovo.circuit.daggercore.providers.FeatureChecker;
import com.torrovo.circuit.daggercore.providers.GoogleRepository;
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository;
import com.torrovo.circuit.daggercore.providers.MSALSessionProvider;
import com.torrovo.circuit.daggercore.providers.SettingsManager;
import com.torrovo.circuit.daggercore.providers.SettingsRepository;
import com.torrovo.circuit.daggercore.providers.SoundManager;
import com.torrovo.circuit.daggercore.providers.SoundRepository;
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager;
import com.torrovo.circuit.sdk.core.eventbus.EventBus;
import com.torrovo.circuit.sessionstore.SessionStore;
import com.torrovo.ngtc.log.other.LogFileManager;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

/**
 * Dependency graph wired by hand. Each dependency is reached through a small provider over
 * CoreComponent, and factories receive providers rather than instances. Every get() therefore asks
 * CoreComponent again at the moment of use, not at construction.
 */
public final class TelephonySettingsComponent {

    public final CoreComponent coreComponent;
    public final SettingsManagerProvider settingsManagerProvider;
    public final CoroutineDispatchersProvider coroutineDispatchersProvider;
    public final TelephonyRepositoryFactory telephonyRepository;
    public final FeatureCheckerProvider featureCheckerProvider;
    public final SecurePrefsProvider securePrefsProvider;
    public final SettingsViewModelFactory settingsRepository;
    public final UserProfileFactory userProfile;
    public final SharedValue<LogFileManager> logFileManagerProvider;
    public final SettingsPresenterFactory settingsPresenter;
    public final ContactSettingsFactory contactSettings;
    public final CallManagerProvider callManagerProvider;
    public final CallSettingsFactory callSettingsFactory;
    public final DispatcherTaskFactory dispatcherTaskFactory;
    public final SharedValue<CookieController> appInfoProvider;
    public final SoundSettingsFactory soundRepositoryProvider;
    public final GoogleAccountFactory googleAccountFactory;
    public final ExchangeSettingsFactory exchangeSettingsFactory;
    public final TelephonyOptionsFactory telephonyOptionsFactory;

    /**
     * Order matters only where a factory takes something built earlier in this constructor.
     * Creating providers calls nothing on CoreComponent.
     */
    public TelephonySettingsComponent(CoreComponent coreComponent) {
        this.coreComponent = coreComponent;
        SettingsManagerProvider settingsManagerProvider = new SettingsManagerProvider(coreComponent);
        this.settingsManagerProvider = settingsManagerProvider;

        TelephonyConnectivityProvider telephonyConnectivityProvider = new TelephonyConnectivityProvider(coreComponent);
        LocalUserProfileProvider localUserProfileProvider = new LocalUserProfileProvider(coreComponent);
        CoroutineDispatchersProvider coroutineDispatchersProvider = new CoroutineDispatchersProvider(coreComponent);
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        // This one factory instance backs both createViewModelFactory and telephonyOptionsFactory.
        TelephonyRepositoryFactory telephonyRepositoryFactory = new TelephonyRepositoryFactory(settingsManagerProvider, telephonyConnectivityProvider, localUserProfileProvider, coroutineDispatchersProvider);
        this.telephonyRepository = telephonyRepositoryFactory;

        FeatureCheckerProvider featureCheckerProvider = new FeatureCheckerProvider(coreComponent);
        this.featureCheckerProvider = featureCheckerProvider;
        SessionStoreProvider sessionStoreProvider = new SessionStoreProvider(coreComponent);
        SecurePrefsProvider securePrefsProvider = new SecurePrefsProvider(coreComponent);
        this.securePrefsProvider = securePrefsProvider;
        ContactRepositoryProvider contactRepositoryProvider = new ContactRepositoryProvider(coreComponent);
        MsalSessionProvider msalSessionProvider = new MsalSessionProvider(coreComponent);
        // Providers are shared between factories; localUserProfileProvider, for example, feeds
        // four of them.
        SettingsViewModelFactory settingsViewModelFactory = new SettingsViewModelFactory(settingsManagerProvider, coroutineDispatchersProvider, securePrefsProvider, localUserProfileProvider, contactRepositoryProvider, msalSessionProvider);
        this.settingsRepository = settingsViewModelFactory;

        // Takes settingsViewModelFactory, so it must be built after it.
        UserProfileFactory userProfileFactory = new UserProfileFactory(settingsManagerProvider, telephonyConnectivityProvider, coroutineDispatchersProvider, featureCheckerProvider, localUserProfileProvider, sessionStoreProvider, settingsViewModelFactory);
        this.userProfile = userProfileFactory;

        ContextProvider contextProvider = new ContextProvider(coreComponent);
        DeviceStateInfoProvider2 deviceStateInfoProvider = new DeviceStateInfoProvider2(coreComponent);
        AppFilesProvider appFilesProvider = new AppFilesProvider(coreComponent);

        // Unlike the other factories, the log file manager goes through ScopedProvider.wrap, and
        // the cookie store further down goes through LazyProvider.wrap. The rest are stored
        // unwrapped.
        this.logFileManagerProvider = ScopedProvider.wrap(new LogFileManagerFactory(contextProvider, deviceStateInfoProvider, localUserProfileProvider, appFilesProvider, coroutineDispatchersProvider));

        // The unqualified logFileManagerProvider is the field assigned just above, so the
        // presenter gets the wrapped provider. Moving this line before that assignment would pass
        // null.
        this.settingsPresenter = new SettingsPresenterFactory(logFileManagerProvider, new AppResourcesProvider(coreComponent), coroutineDispatchersProvider);
        this.contactSettings = new ContactSettingsFactory(featureCheckerProvider, coroutineDispatchersProvider);

        SettingsRepositoryProvider settingsRepositoryProvider = new SettingsRepositoryProvider(coreComponent);
        EventBusProvider eventBusProvider = new EventBusProvider(coreComponent);
        // The same provider is handed to both the call settings and the sound settings factories.
        CallManagerProvider callManagerProvider = new CallManagerProvider(coreComponent);
        this.callManagerProvider = callManagerProvider;
        CallSettingsFactory callSettings = new CallSettingsFactory(settingsRepositoryProvider, coroutineDispatchersProvider, eventBusProvider, callManagerProvider);

        this.callSettingsFactory = callSettings;
        this.dispatcherTaskFactory = new DispatcherTaskFactory(coroutineDispatchersProvider);
        this.soundRepositoryProvider = new SoundSettingsFactory(new SoundRepositoryProvider(coreComponent), new SoundManagerProvider(coreComponent), callManagerProvider, coroutineDispatchersProvider);
        this.exchangeSettingsFactory = new ExchangeSettingsFactory(settingsManagerProvider, coroutineDispatchersProvider, securePrefsProvider, new ExchangeWebServiceProvider(coreComponent));
        this.telephonyOptionsFactory = new TelephonyOptionsFactory(settingsManagerProvider, coroutineDispatchersProvider, telephonyRepositoryFactory);
        this.googleAccountFactory = new GoogleAccountFactory(coroutineDispatchersProvider, securePrefsProvider, new EvroVioProvider(coreComponent));

        // Built last; no other factory in this constructor depends on it.
        this.appInfoProvider = LazyProvider.wrap(new CookieStoreFactory(new CookieStoreProvider(coreComponent), 0));
    }

    /**
     * Returns a new factory on every call, all backed by the same telephonyRepository.
     */
    public final TelephonySettingsVM.Factory createViewModelFactory() {
        return new TelephonySettingsVM.Factory(this.telephonyRepository);
    }

    /**
     * Every nested provider follows one pattern. get() fetches the value from CoreComponent,
     * passes it through SchedulerConfigProvider.checkComponentReturn and returns it, with no
     * caching in the provider itself.
     */
    public static final class SettingsManagerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SettingsManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final SettingsManager get() {
            SettingsManager settingsManager = coreComponent.getSettingsManager();
            SchedulerConfigProvider.checkComponentReturn(settingsManager);
            return settingsManager;
        }
    }

    public static final class TelephonyConnectivityProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public TelephonyConnectivityProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final TelephonyConnectivityManager get() {
            TelephonyConnectivityManager telephonyConnectivityManager = coreComponent.getTelephonyConnectivityManager();
            SchedulerConfigProvider.checkComponentReturn(telephonyConnectivityManager);
            return telephonyConnectivityManager;
        }
    }

    public static final class LocalUserProfileProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public LocalUserProfileProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final LocalUserProfileRepository get() {
            LocalUserProfileRepository localUserProfileRepo = coreComponent.getLocalUserProfileRepo();
            SchedulerConfigProvider.checkComponentReturn(localUserProfileRepo);
            return localUserProfileRepo;
        }
    }

    /**
     * The value is CoroutineDispatchers2, and most factories here take this provider.
     */
    public static final class CoroutineDispatchersProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public CoroutineDispatchersProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final CoroutineDispatchers2 get() {
            CoroutineDispatchers2 coroutineDispatchers = coreComponent.getCoroutineDispatchers();
            SchedulerConfigProvider.checkComponentReturn(coroutineDispatchers);
            return coroutineDispatchers;
        }
    }

    public static final class FeatureCheckerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public FeatureCheckerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final FeatureChecker get() {
            FeatureChecker featureChecker = coreComponent.getFeatureChecker();
            SchedulerConfigProvider.checkComponentReturn(featureChecker);
            return featureChecker;
        }
    }

    public static final class SessionStoreProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SessionStoreProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final SessionStore get() {
            SessionStore sessionStore = coreComponent.getSessionStore();
            SchedulerConfigProvider.checkComponentReturn(sessionStore);
            return sessionStore;
        }
    }

    /**
     * Despite the name, the value returned is a CredentialStore.
     */
    public static final class SecurePrefsProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SecurePrefsProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final CredentialStore get() {
            CredentialStore securePrefs = coreComponent.getSecurePrefs();
            SchedulerConfigProvider.checkComponentReturn(securePrefs);
            return securePrefs;
        }
    }

    public static final class ContactRepositoryProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public ContactRepositoryProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final ContactRepository get() {
            ContactRepository contactRepository = coreComponent.getContactRepository();
            SchedulerConfigProvider.checkComponentReturn(contactRepository);
            return contactRepository;
        }
    }

    /**
     * Differs only in letter case from MSALSessionProvider, the type its get() returns.
     */
    public static final class MsalSessionProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public MsalSessionProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final MSALSessionProvider get() {
            MSALSessionProvider mSALSessionProvider = coreComponent.getMSALSessionProvider();
            SchedulerConfigProvider.checkComponentReturn(mSALSessionProvider);
            return mSALSessionProvider;
        }
    }

    public static final class ContextProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public ContextProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final Context get() {
            Context context = coreComponent.getContext();
            SchedulerConfigProvider.checkComponentReturn(context);
            return context;
        }
    }

    /**
     * The suffix 2 keeps this provider apart from the DeviceStateInfoProvider type it returns.
     */
    public static final class DeviceStateInfoProvider2 implements SharedValue {
        public final CoreComponent coreComponent;

        public DeviceStateInfoProvider2(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final DeviceStateInfoProvider get() {
            DeviceStateInfoProvider deviceStateInfo = coreComponent.getDeviceStateInfo();
            SchedulerConfigProvider.checkComponentReturn(deviceStateInfo);
            return deviceStateInfo;
        }
    }

    public static final class AppFilesProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public AppFilesProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final AppFiles get() {
            AppFiles appFiles = coreComponent.getAppFiles();
            SchedulerConfigProvider.checkComponentReturn(appFiles);
            return appFiles;
        }
    }

    public static final class AppResourcesProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public AppResourcesProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final AppResources get() {
            AppResources appResources = coreComponent.getAppResources();
            SchedulerConfigProvider.checkComponentReturn(appResources);
            return appResources;
        }
    }

    public static final class SettingsRepositoryProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SettingsRepositoryProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final SettingsRepository get() {
            SettingsRepository settingsRepository = coreComponent.getSettingsRepository();
            SchedulerConfigProvider.checkComponentReturn(settingsRepository);
            return settingsRepository;
        }
    }

    public static final class EventBusProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public EventBusProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final EventBus get() {
            EventBus eventBus = coreComponent.getEventBus();
            SchedulerConfigProvider.checkComponentReturn(eventBus);
            return eventBus;
        }
    }

    public static final class CallManagerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public CallManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final CallManager get() {
            CallManager callManager = coreComponent.getCallManager();
            SchedulerConfigProvider.checkComponentReturn(callManager);
            return callManager;
        }
    }

    /**
     * The value returned is a KeyValueStore. It reaches appInfoProvider only through
     * CookieStoreFactory and LazyProvider.wrap.
     */
    public static final class CookieStoreProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public CookieStoreProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final KeyValueStore get() {
            KeyValueStore cookieStore = coreComponent.getCookieStore();
            SchedulerConfigProvider.checkComponentReturn(cookieStore);
            return cookieStore;
        }
    }

    public static final class SoundRepositoryProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SoundRepositoryProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final SoundRepository get() {
            SoundRepository soundRepository = coreComponent.getSoundRepository();
            SchedulerConfigProvider.checkComponentReturn(soundRepository);
            return soundRepository;
        }
    }

    public static final class SoundManagerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SoundManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final SoundManager get() {
            SoundManager soundManager = coreComponent.getSoundManager();
            SchedulerConfigProvider.checkComponentReturn(soundManager);
            return soundManager;
        }
    }

    public static final class EvroVioProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public EvroVioProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final GoogleRepository get() {
            GoogleRepository evroVio = coreComponent.getEvroVio();
            SchedulerConfigProvider.checkComponentReturn(evroVio);
            return evroVio;
        }
    }

    public static final class ExchangeWebServiceProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public ExchangeWebServiceProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final ExchangeWebServiceHelper get() {
            ExchangeWebServiceHelper exchangeWebServiceHelper = coreComponent.getExchangeWebServiceHelper();
            SchedulerConfigProvider.checkComponentReturn(exchangeWebServiceHelper);
            return exchangeWebServiceHelper;
        }
    }
}
