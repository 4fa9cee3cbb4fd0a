/*
 * Builds the objects behind the telephony settings screens from a CoreComponent. The constructor
 * creates small providers that each read one service from the component and passes them into
 * factories whose get() builds a new view model. Providers and factories keep no values, so each
 * get() reads its services again. Only the log file manager and the cookie handler go through
 * DoubleCheck or SingleCheck wrappers. Each provider is built before the factories that take it,
 * since they receive it as a constructor argument.
 */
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
import com.torrovo.ngtc.log.other.DumpLogsViewModel;
import com.torrovo.ngtc.log.other.LogFileManager;
import com.torrovo.ngtc.settings.viewmodel.CallForwardingViewModel;
import com.torrovo.ngtc.settings.viewmodel.ContactsSettingsViewModel;
import com.torrovo.ngtc.settings.viewmodel.HuntGroupsViewModel;
import com.torrovo.ngtc.settings.viewmodel.LabSettingsVM;
import com.torrovo.ngtc.settings.viewmodel.MSExchangeOnPremisesConnectViewModel;
import com.torrovo.ngtc.settings.viewmodel.RingtoneViewModel;
import com.torrovo.ngtc.settings.viewmodel.SettingsVM;
import com.torrovo.ngtc.settings.viewmodel.WebViewVM;
import com.torrovo.ngtc.settings.webview.WebViewFragment;
import com.torrovo.ngtc.settings.viewmodel.google.SignInGoogleViewModel;
import dagger.internal.Preconditions;
import java.net.CookieStore;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

public final class TelephonySettingsComponent {

    /**
     * Kept after construction because inject builds a new SessionStoreProvider over it each time a
     * web view screen is injected.
     */
    public final CoreComponent coreComponent;
    /**
     * This one instance goes to five factories: TelephonyRepositoryFactory,
     * SettingsViewModelFactory, UserProfileFactory, ExchangeSettingsFactory and
     * TelephonyOptionsFactory.
     */
    public final SettingsManagerProvider settingsManagerProvider;
    /**
     * Passed to the log file manager factory and to every factory built below except
     * CookieStoreFactory.
     */
    public final CoroutineDispatchersProvider coroutineDispatchersProvider;
    /**
     * Builds a new TelephonySettingsVM per get(). createViewModelFactory and
     * TelephonyOptionsFactory both draw from this one factory instance.
     */
    public final TelephonyRepositoryFactory telephonyRepository;
    public final FeatureCheckerProvider featureCheckerProvider;
    public final SecurePrefsProvider securePrefsProvider;
    /**
     * Holds the SettingsViewModelFactory, which UserProfileFactory receives as its source of
     * ContactsSettingsViewModel.
     */
    public final SettingsViewModelFactory settingsRepository;
    public final UserProfileFactory userProfile;
    /**
     * The wrapped provider, not the raw LogFileManagerFactory, is what SettingsPresenterFactory
     * receives. Every DumpLogsViewModel built here therefore draws from this one wrapper.
     */
    public final SharedValue<LogFileManager> logFileManagerProvider;
    public final SettingsPresenterFactory settingsPresenter;
    public final ContactSettingsFactory contactSettings;
    public final CallManagerProvider callManagerProvider;
    public final CallSettingsFactory callSettingsFactory;
    public final DispatcherTaskFactory dispatcherTaskFactory;
    /**
     * The SingleCheck-wrapped CookieStoreFactory. inject reads the web view's provider field from
     * it.
     */
    public final SharedValue<ClientApiFactoryHolder> appInfoProvider;
    public final SoundSettingsFactory soundRepositoryProvider;
    public final GoogleAccountFactory googleAccountFactory;
    public final ExchangeSettingsFactory exchangeSettingsFactory;
    public final TelephonyOptionsFactory telephonyOptionsFactory;

    /**
     * The providers defined below only store the component in their constructors, so services are
     * read when get() is called. Locals are passed to several factories, so those factories share
     * provider instances.
     */
    public TelephonySettingsComponent(CoreComponent coreComponent) {
        this.coreComponent = coreComponent;
        SettingsManagerProvider settingsManagerProvider = new SettingsManagerProvider(coreComponent);
        this.settingsManagerProvider = settingsManagerProvider;

        TelephonyConnectivityProvider telephonyConnectivityProvider = new TelephonyConnectivityProvider(coreComponent);
        LocalUserProfileProvider localUserProfileProvider = new LocalUserProfileProvider(coreComponent);
        CoroutineDispatchersProvider coroutineDispatchersProvider = new CoroutineDispatchersProvider(coreComponent);
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        // Built after its four providers because it takes them as arguments. Passing a field not
        // yet assigned at this point would hand the factory null.
        TelephonyRepositoryFactory telephonyRepositoryFactory = new TelephonyRepositoryFactory(settingsManagerProvider, telephonyConnectivityProvider, localUserProfileProvider, coroutineDispatchersProvider);
        this.telephonyRepository = telephonyRepositoryFactory;

        FeatureCheckerProvider featureCheckerProvider = new FeatureCheckerProvider(coreComponent);
        this.featureCheckerProvider = featureCheckerProvider;
        // Given only to UserProfileFactory. inject creates a separate SessionStoreProvider over
        // the same component.
        SessionStoreProvider sessionStoreProvider = new SessionStoreProvider(coreComponent);
        SecurePrefsProvider securePrefsProvider = new SecurePrefsProvider(coreComponent);
        this.securePrefsProvider = securePrefsProvider;
        ContactRepositoryProvider contactRepositoryProvider = new ContactRepositoryProvider(coreComponent);
        MsalSessionProvider msalSessionProvider = new MsalSessionProvider(coreComponent);
        // Six providers go in, among them the contact repository and MSAL session providers, which
        // no other factory in this class takes.
        SettingsViewModelFactory settingsViewModelFactory = new SettingsViewModelFactory(settingsManagerProvider, coroutineDispatchersProvider, securePrefsProvider, localUserProfileProvider, contactRepositoryProvider, msalSessionProvider);
        this.settingsRepository = settingsViewModelFactory;

        // Needs settingsViewModelFactory as its last argument, so this line must stay after the
        // one above.
        UserProfileFactory userProfileFactory = new UserProfileFactory(settingsManagerProvider, telephonyConnectivityProvider, coroutineDispatchersProvider, featureCheckerProvider, localUserProfileProvider, sessionStoreProvider, settingsViewModelFactory);
        this.userProfile = userProfileFactory;

        // These three providers feed only the log file manager factory below.
        ContextProvider contextProvider = new ContextProvider(coreComponent);
        DeviceStateInfoProvider2 deviceStateInfoProvider = new DeviceStateInfoProvider2(coreComponent);
        AppFilesProvider appFilesProvider = new AppFilesProvider(coreComponent);

        // Unlike the other factories, the log file manager goes through DoubleCheck.provider, and
        // the cookie store further down goes through SingleCheck.provider. The rest are stored
        // unwrapped.
        this.logFileManagerProvider = DoubleCheck.provider(new ServiceLocator.LogFileManagerFactory(contextProvider, deviceStateInfoProvider, localUserProfileProvider, appFilesProvider, coroutineDispatchersProvider));

        // Receives the wrapped logFileManagerProvider field rather than a new factory. Nothing
        // else takes the AppResourcesProvider created inline here.
        this.settingsPresenter = new SettingsPresenterFactory(logFileManagerProvider, new AppResourcesProvider(coreComponent), coroutineDispatchersProvider);
        this.contactSettings = new ContactSettingsFactory(featureCheckerProvider, coroutineDispatchersProvider);

        // settingsRepositoryProvider and eventBusProvider are taken only by CallSettingsFactory.
        // callManagerProvider is also given to SoundSettingsFactory below.
        SettingsRepositoryProvider settingsRepositoryProvider = new SettingsRepositoryProvider(coreComponent);
        EventBusProvider eventBusProvider = new EventBusProvider(coreComponent);
        CallManagerProvider callManagerProvider = new CallManagerProvider(coreComponent);
        this.callManagerProvider = callManagerProvider;
        CallSettingsFactory callSettings = new CallSettingsFactory(settingsRepositoryProvider, coroutineDispatchersProvider, eventBusProvider, callManagerProvider);

        this.callSettingsFactory = callSettings;
        // The web view's view model factory. inject wraps it in WebViewVM.ViewModelFactory.
        this.dispatcherTaskFactory = new DispatcherTaskFactory(coroutineDispatchersProvider);
        this.soundRepositoryProvider = new SoundSettingsFactory(new SoundRepositoryProvider(coreComponent), new SoundManagerProvider(coreComponent), callManagerProvider, coroutineDispatchersProvider);
        this.exchangeSettingsFactory = new ExchangeSettingsFactory(settingsManagerProvider, coroutineDispatchersProvider, securePrefsProvider, new ExchangeWebServiceProvider(coreComponent));
        // Gets the same telephonyRepositoryFactory as the telephonyRepository field, so both paths
        // build TelephonySettingsVM from identical providers.
        this.telephonyOptionsFactory = new TelephonyOptionsFactory(settingsManagerProvider, coroutineDispatchersProvider, telephonyRepositoryFactory);
        // EvroVioProvider supplies the GoogleRepository that this factory passes on to its view
        // model.
        this.googleAccountFactory = new GoogleAccountFactory(coroutineDispatchersProvider, securePrefsProvider, new EvroVioProvider(coreComponent));

        // Built last and given 0 as its id. Its get() builds the cookie handler from the cookie
        // store provider.
        this.appInfoProvider = SingleCheck.provider(new CookieStoreFactory(new CookieStoreProvider(coreComponent), 0));
    }

    /**
     * Fills the web view screen's fields: its view model's factory, the session store and the
     * app's cookie handler.
     */
    public final void inject(WebViewFragment fragment) {
        // A new view model factory per injection, all over the one dispatcherTaskFactory.
        fragment.viewModelFactory = new WebViewVM.ViewModelFactory(this.dispatcherTaskFactory);
        // The session store is read now, so a null from CoreComponent throws during injection.
        // viewModelFactory has already been assigned by then, and provider has not.
        fragment.sessionStore = new SessionStoreProvider(this.coreComponent).get();
        // Taken from the wrapped provider, not from CookieStoreFactory directly.
        fragment.provider = this.appInfoProvider.get();
    }

    public final TelephonySettingsVM.Factory createViewModelFactory() {
        // Each call returns a new Factory, all over the same telephonyRepository. Trace: its get()
        // reaches settingsManagerProvider.get(), which calls getSettingsManager on the component
        // and checks the result.
        return new TelephonySettingsVM.Factory(this.telephonyRepository);
    }

    /**
     * Every nested provider follows one pattern. get() fetches the value from CoreComponent,
     * passes it through Preconditions.checkNotNullFromComponent and returns it, with no
     * caching in the provider itself.
     */
    public static final class SettingsManagerProvider implements SharedValue {
        /**
         * Captured at construction. Each get() reads through it, so the provider returns whatever
         * the component gives at that moment.
         */
        public final CoreComponent coreComponent;

        public SettingsManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final SettingsManager get() {
            // A null here makes checkNotNullFromComponent throw NullPointerException, so no view
            // model is built with a missing service. Every provider below does the same.
            SettingsManager settingsManager = coreComponent.getSettingsManager();
            Preconditions.checkNotNullFromComponent(settingsManager);
            return settingsManager;
        }
    }

    /**
     * Read by TelephonyRepositoryFactory and UserProfileFactory.
     */
    public static final class TelephonyConnectivityProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public TelephonyConnectivityProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final TelephonyConnectivityManager get() {
            TelephonyConnectivityManager telephonyConnectivityManager = coreComponent.getTelephonyConnectivityManager();
            Preconditions.checkNotNullFromComponent(telephonyConnectivityManager);
            return telephonyConnectivityManager;
        }
    }

    /**
     * Shared by TelephonyRepositoryFactory, SettingsViewModelFactory, UserProfileFactory and the
     * log file manager factory.
     */
    public static final class LocalUserProfileProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public LocalUserProfileProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final LocalUserProfileRepository get() {
            LocalUserProfileRepository localUserProfileRepo = coreComponent.getLocalUserProfileRepo();
            Preconditions.checkNotNullFromComponent(localUserProfileRepo);
            return localUserProfileRepo;
        }
    }

    /**
     * The value is AppDispatchers, and most factories here take this provider.
     */
    public static final class CoroutineDispatchersProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public CoroutineDispatchersProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final AppDispatchers get() {
            AppDispatchers coroutineDispatchers = coreComponent.getCoroutineDispatchers();
            Preconditions.checkNotNullFromComponent(coroutineDispatchers);
            return coroutineDispatchers;
        }
    }

    /**
     * Read by UserProfileFactory and ContactSettingsFactory.
     */
    public static final class FeatureCheckerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public FeatureCheckerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final FeatureChecker get() {
            FeatureChecker featureChecker = coreComponent.getFeatureChecker();
            Preconditions.checkNotNullFromComponent(featureChecker);
            return featureChecker;
        }
    }

    /**
     * UserProfileFactory takes the instance built in the constructor. inject builds its own.
     */
    public static final class SessionStoreProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SessionStoreProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final SessionStore get() {
            SessionStore sessionStore = coreComponent.getSessionStore();
            Preconditions.checkNotNullFromComponent(sessionStore);
            return sessionStore;
        }
    }

    /**
     * Its value type is CredentialStore. SettingsViewModelFactory, ExchangeSettingsFactory and
     * GoogleAccountFactory take this provider.
     */
    public static final class SecurePrefsProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SecurePrefsProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final CredentialStore get() {
            CredentialStore securePrefs = coreComponent.getSecurePrefs();
            Preconditions.checkNotNullFromComponent(securePrefs);
            return securePrefs;
        }
    }

    /**
     * Taken only by SettingsViewModelFactory.
     */
    public static final class ContactRepositoryProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public ContactRepositoryProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final ContactRepository get() {
            ContactRepository contactRepository = coreComponent.getContactRepository();
            Preconditions.checkNotNullFromComponent(contactRepository);
            return contactRepository;
        }
    }

    /**
     * Returns the component's MSALSessionProvider. Only SettingsViewModelFactory takes it.
     */
    public static final class MsalSessionProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public MsalSessionProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final MSALSessionProvider get() {
            MSALSessionProvider mSALSessionProvider = coreComponent.getMSALSessionProvider();
            Preconditions.checkNotNullFromComponent(mSALSessionProvider);
            return mSALSessionProvider;
        }
    }

    /**
     * Taken only by the log file manager factory, as are DeviceStateInfoProvider2 and
     * AppFilesProvider below.
     */
    public static final class ContextProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public ContextProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final Context get() {
            Context context = coreComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    /**
     * Returns a DeviceStateInfoProvider read through getDeviceStateInfo.
     */
    public static final class DeviceStateInfoProvider2 implements SharedValue {
        public final CoreComponent coreComponent;

        public DeviceStateInfoProvider2(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final DeviceStateInfoProvider get() {
            DeviceStateInfoProvider deviceStateInfo = coreComponent.getDeviceStateInfo();
            Preconditions.checkNotNullFromComponent(deviceStateInfo);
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
            Preconditions.checkNotNullFromComponent(appFiles);
            return appFiles;
        }
    }

    /**
     * Created inline in the constructor and taken only by SettingsPresenterFactory.
     */
    public static final class AppResourcesProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public AppResourcesProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final AppResources get() {
            AppResources appResources = coreComponent.getAppResources();
            Preconditions.checkNotNullFromComponent(appResources);
            return appResources;
        }
    }

    /**
     * Taken only by CallSettingsFactory, like EventBusProvider below.
     */
    public static final class SettingsRepositoryProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SettingsRepositoryProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final SettingsRepository get() {
            SettingsRepository settingsRepository = coreComponent.getSettingsRepository();
            Preconditions.checkNotNullFromComponent(settingsRepository);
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
            Preconditions.checkNotNullFromComponent(eventBus);
            return eventBus;
        }
    }

    /**
     * Shared by CallSettingsFactory and SoundSettingsFactory.
     */
    public static final class CallManagerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public CallManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final CallManager get() {
            CallManager callManager = coreComponent.getCallManager();
            Preconditions.checkNotNullFromComponent(callManager);
            return callManager;
        }
    }

    /**
     * The value returned is a KeyValueStore. It reaches appInfoProvider only through
     * CookieStoreFactory and SingleCheck.provider.
     */
    public static final class CookieStoreProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public CookieStoreProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final KeyValueStore get() {
            KeyValueStore cookieStore = coreComponent.getCookieStore();
            Preconditions.checkNotNullFromComponent(cookieStore);
            return cookieStore;
        }
    }

    /**
     * This provider and SoundManagerProvider below are created inline for SoundSettingsFactory
     * only.
     */
    public static final class SoundRepositoryProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SoundRepositoryProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final SoundRepository get() {
            SoundRepository soundRepository = coreComponent.getSoundRepository();
            Preconditions.checkNotNullFromComponent(soundRepository);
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
            Preconditions.checkNotNullFromComponent(soundManager);
            return soundManager;
        }
    }

    /**
     * Returns the GoogleRepository read through getEvroVio. Only GoogleAccountFactory takes it.
     */
    public static final class EvroVioProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public EvroVioProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final GoogleRepository get() {
            GoogleRepository evroVio = coreComponent.getEvroVio();
            Preconditions.checkNotNullFromComponent(evroVio);
            return evroVio;
        }
    }

    /**
     * Created inline for ExchangeSettingsFactory only.
     */
    public static final class ExchangeWebServiceProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public ExchangeWebServiceProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public final ExchangeWebServiceHelper get() {
            ExchangeWebServiceHelper exchangeWebServiceHelper = coreComponent.getExchangeWebServiceHelper();
            Preconditions.checkNotNullFromComponent(exchangeWebServiceHelper);
            return exchangeWebServiceHelper;
        }
    }

    /*
     * The factories of the settings screens' objects. Each get() builds a new one from the
     * providers it was given, as ServiceLocator's factories do for the login.
     */

    /** The telephony settings view model. */
    public static final class TelephonyRepositoryFactory implements SharedValue<TelephonySettingsVM> {
        /**
         * These fields, like those of the other factories below, are raw SharedValue. A provider
         * wired into the wrong slot still compiles and fails with ClassCastException only when
         * get() casts its value.
         */
        public final SharedValue settingsManagerProvider;
        public final SharedValue telephonyConnectivityProvider;
        public final SharedValue localUserProfileProvider;
        public final SharedValue dispatchersProvider;

        public TelephonyRepositoryFactory(SharedValue settingsManagerProvider, SharedValue telephonyConnectivityProvider, SharedValue localUserProfileProvider, SharedValue dispatchersProvider) {
            this.settingsManagerProvider = settingsManagerProvider;
            this.telephonyConnectivityProvider = telephonyConnectivityProvider;
            this.localUserProfileProvider = localUserProfileProvider;
            this.dispatchersProvider = dispatchersProvider;
        }

        @Override
        public final TelephonySettingsVM get() {
            // Java evaluates these arguments left to right. If getSettingsManager returns null,
            // the check throws and the other three services are never read.
            return new TelephonySettingsVM((SettingsManager) settingsManagerProvider.get(), (TelephonyConnectivityManager) telephonyConnectivityProvider.get(), (LocalUserProfileRepository) localUserProfileProvider.get(), (AppDispatchers) dispatchersProvider.get());
        }
    }

    /** The settings screen's view model, over the contact settings' view model. */
    public static final class UserProfileFactory implements SharedValue<SettingsVM> {
        public final SharedValue settingsManagerProvider;
        public final SharedValue telephonyConnectivityProvider;
        public final SharedValue dispatchersProvider;
        public final SharedValue featureCheckerProvider;
        public final SharedValue localUserProfileProvider;
        public final SharedValue sessionStoreProvider;
        /**
         * Typed, so its value reaches SettingsVM without a cast.
         */
        public final SharedValue<ContactsSettingsViewModel> contactsSettingsProvider;

        public UserProfileFactory(SharedValue settingsManagerProvider, SharedValue telephonyConnectivityProvider, SharedValue dispatchersProvider, SharedValue featureCheckerProvider, SharedValue localUserProfileProvider, SharedValue sessionStoreProvider, SharedValue contactsSettingsProvider) {
            this.settingsManagerProvider = settingsManagerProvider;
            this.telephonyConnectivityProvider = telephonyConnectivityProvider;
            this.dispatchersProvider = dispatchersProvider;
            this.featureCheckerProvider = featureCheckerProvider;
            this.localUserProfileProvider = localUserProfileProvider;
            this.sessionStoreProvider = sessionStoreProvider;
            this.contactsSettingsProvider = contactsSettingsProvider;
        }

        @Override
        public final SettingsVM get() {
            // contactsSettingsProvider.get() runs on every build, so each SettingsVM receives
            // whatever that provider returns at that moment.
            return new SettingsVM((SettingsManager) settingsManagerProvider.get(), (TelephonyConnectivityManager) telephonyConnectivityProvider.get(), (AppDispatchers) dispatchersProvider.get(), (FeatureChecker) featureCheckerProvider.get(), (LocalUserProfileRepository) localUserProfileProvider.get(), (SessionStore) sessionStoreProvider.get(), contactsSettingsProvider.get());
        }
    }

    /** The log file manager; the component keeps the one it builds. */

    /** The log dump view model, over the one log file manager. */
    public static final class SettingsPresenterFactory implements SharedValue<DumpLogsViewModel> {
        public final SharedValue<LogFileManager> logFileManager;
        public final SharedValue appResourcesProvider;
        public final SharedValue dispatchersProvider;

        public SettingsPresenterFactory(SharedValue<LogFileManager> logFileManager, SharedValue appResourcesProvider, SharedValue dispatchersProvider) {
            this.logFileManager = logFileManager;
            this.appResourcesProvider = appResourcesProvider;
            this.dispatchersProvider = dispatchersProvider;
        }

        @Override
        public final DumpLogsViewModel get() {
            // The log file manager goes in through DoubleCheck.lazy over the provider, not as a
            // resolved instance. The resources and the dispatchers are read here.
            return new DumpLogsViewModel(DoubleCheck.lazy(logFileManager), (AppResources) appResourcesProvider.get(), (AppDispatchers) dispatchersProvider.get());
        }
    }

    /** The lab settings' view model. */
    public static final class ContactSettingsFactory implements SharedValue<LabSettingsVM> {
        public final SharedValue featureCheckerProvider;
        public final SharedValue dispatchersProvider;

        public ContactSettingsFactory(SharedValue featureCheckerProvider, SharedValue dispatchersProvider) {
            this.featureCheckerProvider = featureCheckerProvider;
            this.dispatchersProvider = dispatchersProvider;
        }

        @Override
        public final LabSettingsVM get() {
            return new LabSettingsVM((FeatureChecker) featureCheckerProvider.get(), (AppDispatchers) dispatchersProvider.get());
        }
    }

    /** The hunt groups' view model. */
    public static final class CallSettingsFactory implements SharedValue<HuntGroupsViewModel> {
        public final SharedValue settingsRepositoryProvider;
        public final SharedValue dispatchersProvider;
        public final SharedValue eventBusProvider;
        /**
         * The same provider instance that SoundSettingsFactory holds.
         */
        public final SharedValue callManagerProvider;

        public CallSettingsFactory(SharedValue settingsRepositoryProvider, SharedValue dispatchersProvider, SharedValue eventBusProvider, SharedValue callManagerProvider) {
            this.settingsRepositoryProvider = settingsRepositoryProvider;
            this.dispatchersProvider = dispatchersProvider;
            this.eventBusProvider = eventBusProvider;
            this.callManagerProvider = callManagerProvider;
        }

        @Override
        public final HuntGroupsViewModel get() {
            return new HuntGroupsViewModel((SettingsRepository) settingsRepositoryProvider.get(), (AppDispatchers) dispatchersProvider.get(), (EventBus) eventBusProvider.get(), (CallManager) callManagerProvider.get());
        }
    }

    /** The web view's view model. */
    public static final class DispatcherTaskFactory implements SharedValue<WebViewVM> {
        public final SharedValue dispatchersProvider;

        public DispatcherTaskFactory(SharedValue dispatchersProvider) {
            this.dispatchersProvider = dispatchersProvider;
        }

        @Override
        public final WebViewVM get() {
            // Reads only the dispatchers. inject wraps this factory for the web view screen.
            return new WebViewVM((AppDispatchers) dispatchersProvider.get());
        }
    }

    /** The ringtone screen's view model. */
    public static final class SoundSettingsFactory implements SharedValue<RingtoneViewModel> {
        public final SharedValue soundRepositoryProvider;
        public final SharedValue soundManagerProvider;
        public final SharedValue callManagerProvider;
        public final SharedValue dispatchersProvider;

        public SoundSettingsFactory(SharedValue soundRepositoryProvider, SharedValue soundManagerProvider, SharedValue callManagerProvider, SharedValue dispatchersProvider) {
            this.soundRepositoryProvider = soundRepositoryProvider;
            this.soundManagerProvider = soundManagerProvider;
            this.callManagerProvider = callManagerProvider;
            this.dispatchersProvider = dispatchersProvider;
        }

        @Override
        public final RingtoneViewModel get() {
            return new RingtoneViewModel((SoundRepository) soundRepositoryProvider.get(), (SoundManager) soundManagerProvider.get(), (CallManager) callManagerProvider.get(), (AppDispatchers) dispatchersProvider.get());
        }
    }

    /** The Exchange on-premises connection's view model. */
    public static final class ExchangeSettingsFactory implements SharedValue<MSExchangeOnPremisesConnectViewModel> {
        public final SharedValue settingsManagerProvider;
        public final SharedValue dispatchersProvider;
        public final SharedValue securePrefsProvider;
        public final SharedValue exchangeWebServiceProvider;

        public ExchangeSettingsFactory(SharedValue settingsManagerProvider, SharedValue dispatchersProvider, SharedValue securePrefsProvider, SharedValue exchangeWebServiceProvider) {
            this.settingsManagerProvider = settingsManagerProvider;
            this.dispatchersProvider = dispatchersProvider;
            this.securePrefsProvider = securePrefsProvider;
            this.exchangeWebServiceProvider = exchangeWebServiceProvider;
        }

        @Override
        public final MSExchangeOnPremisesConnectViewModel get() {
            // The secure prefs value is passed as a CredentialStore, which matches
            // SecurePrefsProvider's return type.
            return new MSExchangeOnPremisesConnectViewModel((SettingsManager) settingsManagerProvider.get(), (AppDispatchers) dispatchersProvider.get(), (CredentialStore) securePrefsProvider.get(), (ExchangeWebServiceHelper) exchangeWebServiceProvider.get());
        }
    }

    /** The call forwarding screen's view model, over a telephony settings view model of its own. */
    public static final class TelephonyOptionsFactory implements SharedValue<CallForwardingViewModel> {
        public final SharedValue settingsManagerProvider;
        public final SharedValue dispatchersProvider;
        public final SharedValue<TelephonySettingsVM> telephonySettingsProvider;

        public TelephonyOptionsFactory(SharedValue settingsManagerProvider, SharedValue dispatchersProvider, SharedValue telephonySettingsProvider) {
            this.settingsManagerProvider = settingsManagerProvider;
            this.dispatchersProvider = dispatchersProvider;
            this.telephonySettingsProvider = telephonySettingsProvider;
        }

        @Override
        public final CallForwardingViewModel get() {
            // telephonySettingsProvider is the constructor's telephonyRepositoryFactory. One build
            // therefore calls getSettingsManager twice and getCoroutineDispatchers twice, once
            // here and once inside TelephonySettingsVM, and calls getTelephonyConnectivityManager
            // and getLocalUserProfileRepo once each.
            return new CallForwardingViewModel((SettingsManager) settingsManagerProvider.get(), (AppDispatchers) dispatchersProvider.get(), telephonySettingsProvider.get());
        }
    }

    /** The Google sign-in's view model. */
    public static final class GoogleAccountFactory implements SharedValue<SignInGoogleViewModel> {
        public final SharedValue dispatchersProvider;
        public final SharedValue securePrefsProvider;
        public final SharedValue googleRepositoryProvider;

        public GoogleAccountFactory(SharedValue dispatchersProvider, SharedValue securePrefsProvider, SharedValue googleRepositoryProvider) {
            this.dispatchersProvider = dispatchersProvider;
            this.securePrefsProvider = securePrefsProvider;
            this.googleRepositoryProvider = googleRepositoryProvider;
        }

        @Override
        public final SignInGoogleViewModel get() {
            // All three services are read afresh on each call, so two sign-in view models may
            // receive different instances if the component returns new ones.
            return new SignInGoogleViewModel((AppDispatchers) dispatchersProvider.get(), (CredentialStore) securePrefsProvider.get(), (GoogleRepository) googleRepositoryProvider.get());
        }
    }

    /** The app's cookie handler over its cookie store, as the login's SwitchingProvider builds it. */
    public static final class CookieStoreFactory implements SharedValue<ClientApiFactoryHolder> {
        public final SharedValue cookieStoreProvider;
        public final int id;

        public CookieStoreFactory(SharedValue cookieStoreProvider, int id) {
            this.cookieStoreProvider = cookieStoreProvider;
            this.id = id;
        }

        @Override
        public final ClientApiFactoryHolder get() {
            // The KeyValueStore from CookieStoreProvider is cast to java.net.CookieStore. The
            // component's cookie store must implement that interface, or this throws
            // ClassCastException.
            return new ClientApiFactoryHolder((CookieStore) cookieStoreProvider.get());
        }
    }
}
