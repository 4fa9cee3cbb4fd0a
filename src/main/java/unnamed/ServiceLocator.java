/*
 * Builds, by hand, a provider graph that turns a CoreComponent and a LoginModule into
 * DefaultLoginRepository, BaseLoginViewModel, LoginSharedVM, SsoLoginVM, LogFileManager and
 * DumpLogsViewModel instances. Leaf providers read one object from the component on each get and
 * reject null. Factory providers call their inputs on each get and construct a new object. Three
 * providers pass through the SingleCheck.provider or DoubleCheck.provider wrappers before being
 * shared. The public fields hand the finished providers to callers once the constructor returns.
 */
package unnamed;

import android.content.Context;

import com.torrovo.circuit.daggercore.CoreComponent;
import com.torrovo.circuit.daggercore.providers.AppFiles;
import com.torrovo.circuit.daggercore.providers.AppResources;
import com.torrovo.circuit.daggercore.providers.DeviceStateInfoProvider;
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository;
import com.torrovo.circuit.daggercore.providers.NetworkManager;
import com.torrovo.circuit.daggercore.providers.http.HttpRequestExecutor;
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator;
import com.torrovo.circuit.sessionstore.SessionStore;

import dagger.internal.Preconditions;
import com.torrovo.ngtc.log.other.DumpLogsViewModel;
import com.torrovo.ngtc.log.other.LogFileManager;
import com.torrovo.ngtc.login.lookupparser.LookupParser;
import com.torrovo.ngtc.login.repo.DefaultLoginRepository;
import com.torrovo.ngtc.login.repo.LoginRepository;
import com.torrovo.ngtc.login.viewmodel.BaseLoginViewModel;
import com.torrovo.ngtc.login.viewmodel.LoginSharedVM;
import com.torrovo.ngtc.login.viewmodel.SsoLoginVM;

import java.net.CookieStore;

public final class ServiceLocator {
    /**
     * The same component is handed to every leaf provider below. Each one queries it on every get
     * rather than copying values out at construction.
     */
    public final CoreComponent coreComponent;
    /**
     * One instance shared by coroutineHelper, callManager, the log file manager factory,
     * repository and viewModelFactory, so they all read AppDispatchers through the same component
     * call.
     */
    public final DispatchersProvider dispatchersProvider;
    /**
     * Takes dispatchersProvider, so it has to be created after that field.
     */
    public final CoroutineHelperFactory coroutineHelper;
    /**
     * Read by callManager and viewModelFactory for their ToAppModuleNavigator.
     */
    public final NavigatorProvider navigatorProvider;
    /**
     * Used only by httpServiceFactory, as its HttpRequestExecutor source.
     */
    public final HttpExecutorProvider httpExecutorProvider;
    /**
     * Holds the SingleCheck.provider wrapper around SwitchingProvider id 0. httpServiceFactory
     * reads it each time it builds a login repository.
     */
    public final SharedValue<ClientApiFactoryHolder> clientApiFactory;
    /**
     * Used only by httpServiceFactory, for the SessionStore.
     */
    public final SessionStoreProvider sessionStoreProvider;
    /**
     * Each get first builds a DefaultLoginRepository through the local httpServiceFactory, then
     * the BaseLoginViewModel around it.
     */
    public final CallManagerFactory callManager;
    /**
     * Also assigned through a local in the constructor; callManager and repository share this one
     * provider.
     */
    public final AppResourcesProvider appResourcesProvider;
    /**
     * Holds the DoubleCheck.provider wrapper. repository is given this wrapper rather than the
     * bare LogFileManagerFactory.
     */
    public final SharedValue<LogFileManager> logFileManager;
    /**
     * Combines logFileManager, appResourcesProvider and dispatchersProvider, so all three must
     * exist before it is built.
     */
    public final RepositoryFactory repository;
    /**
     * Needs only the navigator and dispatchers providers, so it depends on nothing else built in
     * the constructor.
     */
    public final ViewModelFactory viewModelFactory;


    /**
     * Statements run in dependency order: each provider is created before the ones that take it,
     * because a field read before its assignment would pass null into a factory. loginModule is
     * never called here; it is only reached later, through LoginModuleProvider.get.
     */
    public ServiceLocator(final LoginModule loginModule, final CoreComponent coreComponent) {
        super();
        this.coreComponent = coreComponent;
        this.dispatchersProvider = new DispatchersProvider(coreComponent);
        this.coroutineHelper = new CoroutineHelperFactory(this.dispatchersProvider);
        this.navigatorProvider = new NavigatorProvider(coreComponent);
        this.httpExecutorProvider = new HttpExecutorProvider(coreComponent);
        // Local rather than a field, because only the SwitchingProvider behind clientApiFactory
        // uses it.
        final CookieStoreProvider cookieStoreProvider = new CookieStoreProvider(coreComponent);
        this.clientApiFactory = SingleCheck.provider(new SwitchingProvider(cookieStoreProvider, 0));
        this.sessionStoreProvider = new SessionStoreProvider(coreComponent);
        // The lookup parser path is layered: DoubleCheck.provider wraps LoginModuleProvider, and
        // SwitchingProvider id 1 on the next line only forwards to that wrapper.
        final SharedValue loginModuleValue = DoubleCheck.provider(new LoginModuleProvider(loginModule));
        // Shared by httpServiceFactory and the log file manager factory.
        final ContextProvider contextProvider = new ContextProvider(coreComponent);
        // Only callManager receives this local, so a login repository is built only as part of
        // building a BaseLoginViewModel.
        final HttpServiceFactory httpServiceFactory = new HttpServiceFactory(this.httpExecutorProvider, this.clientApiFactory, this.sessionStoreProvider, new SwitchingProvider(loginModuleValue, 1), contextProvider);
        final NetworkManagerProvider networkManagerProvider = new NetworkManagerProvider(coreComponent);
        // Chained assignment: the field and the local name the same provider.
        final AppResourcesProvider appResourcesProvider = this.appResourcesProvider = new AppResourcesProvider(coreComponent);
        this.callManager = new CallManagerFactory(this.navigatorProvider, this.dispatchersProvider, httpServiceFactory, networkManagerProvider, appResourcesProvider);
        // Three of the five inputs are created inline, because nothing else uses the device state,
        // user profile repository or app files providers.
        this.logFileManager = DoubleCheck.provider(new LogFileManagerFactory(contextProvider, new DeviceStateProvider(coreComponent), new UserProfileRepoProvider(coreComponent), new AppFilesProvider(coreComponent), this.dispatchersProvider));
        // Consumes the logFileManager wrapper, so it must come after that field is set.
        this.repository = new RepositoryFactory(this.logFileManager, this.appResourcesProvider, this.dispatchersProvider);
        this.viewModelFactory = new ViewModelFactory(this.navigatorProvider, this.dispatchersProvider);
    }

    /**
     * Each leaf provider from here to UserProfileRepoProvider has the same shape: get asks
     * coreComponent for one object on every call, keeps nothing, and rejects a null result. This
     * one feeds only the log file manager factory.
     */
    public static final class AppFilesProvider implements SharedValue
    {
        public final CoreComponent coreComponent;

        public AppFilesProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final AppFiles appFiles = this.coreComponent.getAppFiles();
            // checkNotNullFromComponent throws NullPointerException when the component returns
            // null, so a missing binding shows up at the first get, not at construction.
            Preconditions.checkNotNullFromComponent(appFiles);
            return appFiles;
        }
    }

    /**
     * Feeds callManager and repository with AppResources.
     */
    public static final class AppResourcesProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public AppResourcesProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final AppResources appResources = this.coreComponent.getAppResources();
            Preconditions.checkNotNullFromComponent(appResources);
            return appResources;
        }
    }

    /**
     * Feeds httpServiceFactory and the log file manager factory.
     */
    public static final class ContextProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public ContextProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final Context context = this.coreComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    /**
     * SwitchingProvider id 0 casts this value to java.net.CookieStore, so the component's
     * KeyValueStore must also be a CookieStore or that get throws ClassCastException.
     */
    public static final class CookieStoreProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public CookieStoreProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final KeyValueStore cookieStore = this.coreComponent.getCookieStore();
            Preconditions.checkNotNullFromComponent(cookieStore);
            return cookieStore;
        }
    }

    /**
     * Feeds only the log file manager factory.
     */
    public static final class DeviceStateProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public DeviceStateProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final DeviceStateInfoProvider deviceStateInfo = this.coreComponent.getDeviceStateInfo();
            Preconditions.checkNotNullFromComponent(deviceStateInfo);
            return deviceStateInfo;
        }
    }

    /**
     * Most widely used leaf: five factories hold this one instance.
     */
    public static final class DispatchersProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public DispatchersProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final AppDispatchers coroutineDispatchers = this.coreComponent.getCoroutineDispatchers();
            Preconditions.checkNotNullFromComponent(coroutineDispatchers);
            return coroutineDispatchers;
        }
    }

    /**
     * Feeds only httpServiceFactory.
     */
    public static final class HttpExecutorProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public HttpExecutorProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final HttpRequestExecutor httpRequestExecutor = this.coreComponent.getHttpRequestExecutor();
            Preconditions.checkNotNullFromComponent(httpRequestExecutor);
            return httpRequestExecutor;
        }
    }

    /**
     * Feeds callManager and viewModelFactory.
     */
    public static final class NavigatorProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public NavigatorProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final ToAppModuleNavigator appModuleNavigator = this.coreComponent.getAppModuleNavigator();
            Preconditions.checkNotNullFromComponent(appModuleNavigator);
            return appModuleNavigator;
        }
    }

    /**
     * Feeds only callManager.
     */
    public static final class NetworkManagerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public NetworkManagerProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final NetworkManager networkManager = this.coreComponent.getNetworkManager();
            Preconditions.checkNotNullFromComponent(networkManager);
            return networkManager;
        }
    }


    /**
     * Feeds only httpServiceFactory.
     */
    public static final class SessionStoreProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SessionStoreProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final SessionStore sessionStore = this.coreComponent.getSessionStore();
            Preconditions.checkNotNullFromComponent(sessionStore);
            return sessionStore;
        }
    }

    /**
     * Feeds only the log file manager factory.
     */
    public static final class UserProfileRepoProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public UserProfileRepoProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final LocalUserProfileRepository localUserProfileRepo = this.coreComponent.getLocalUserProfileRepo();
            Preconditions.checkNotNullFromComponent(localUserProfileRepo);
            return localUserProfileRepo;
        }

    }

    /**
     * Index 0 builds the shared cookie handler over the cookie store; index 1 hands out the
     * module's scoped lookup parser.
     */
    public static final class SwitchingProvider implements SharedValue {
        /**
         * Value source that id 0 wraps and id 1 forwards unchanged.
         */
        public final SharedValue dependency;
        /**
         * Chooses the branch in get; the ServiceLocator constructor uses only 0 and 1.
         */
        public final int id;

        public SwitchingProvider(final SharedValue dependency, final int id) {
            super();
            this.dependency = dependency;
            this.id = id;
        }

        @Override
        public final Object get() {
            // Nothing is kept between calls. Id 0 builds a new ClientApiFactoryHolder around the
            // cookie store each time, and id 1 returns whatever the dependency returns. Any reuse
            // therefore depends on the wrappers set up in the ServiceLocator constructor.
            switch (this.id) {
                case 0:
                    return new ClientApiFactoryHolder((CookieStore) this.dependency.get());
                case 1:
                    return this.dependency.get();
                default:
                    // Any other id fails at get time rather than at construction, with an
                    // AssertionError that carries the id.
                    throw new AssertionError(this.id);
            }
        }
    }

    /**
     * Supplies the lookup parser that loginModule provides.
     */
    public static final class LoginModuleProvider implements SharedValue<LookupParser> {
        public final LoginModule loginModule;

        public LoginModuleProvider(final LoginModule loginModule) {
            super();
            this.loginModule = loginModule;
        }

        @Override
        public final LookupParser get() {
            final LookupParser lookupParser = this.loginModule.provideLookupParser();
            // checkNotNullFromProvides turns a null parser from loginModule into a
            // NullPointerException.
            Preconditions.checkNotNullFromProvides(lookupParser);
            return lookupParser;
        }
    }

    /**
     * Builds the login repository on each get.
     */
    public static final class HttpServiceFactory implements SharedValue<LoginRepository> {
        public final SharedValue httpExecutorProvider;
        public final SharedValue<ClientApiFactoryHolder> clientApiFactory;
        public final SharedValue sessionStoreProvider;
        /**
         * In this graph it is SwitchingProvider id 1, forwarding the DoubleCheck-wrapped
         * LoginModuleProvider.
         */
        public final SharedValue lookupParserProvider;
        public final SharedValue contextProvider;

        public HttpServiceFactory(final SharedValue httpExecutorProvider, final SharedValue<ClientApiFactoryHolder> clientApiFactory, final SharedValue sessionStoreProvider, final SharedValue lookupParserProvider, final SharedValue contextProvider) {
            super();
            this.httpExecutorProvider = httpExecutorProvider;
            this.clientApiFactory = clientApiFactory;
            this.sessionStoreProvider = sessionStoreProvider;
            this.lookupParserProvider = lookupParserProvider;
            this.contextProvider = contextProvider;
        }

        @Override
        public final LoginRepository get() {
            // Calls its five inputs in argument order. A null check or cast failure in any of them
            // aborts before the repository is created.
            return new DefaultLoginRepository((HttpRequestExecutor) this.httpExecutorProvider.get(), this.clientApiFactory.get(), (SessionStore) this.sessionStoreProvider.get(), (LookupParser) this.lookupParserProvider.get(), (Context) this.contextProvider.get());
        }
    }

    /**
     * Builds a new login view model on each get.
     */
    public static final class CallManagerFactory implements SharedValue<BaseLoginViewModel> {
        public final SharedValue navigatorProvider;
        public final SharedValue dispatchersProvider;
        public final SharedValue<LoginRepository> loginRepositoryProvider;
        public final SharedValue networkManagerProvider;
        public final SharedValue appResourcesProvider;

        public CallManagerFactory(final SharedValue navigatorProvider, final SharedValue dispatchersProvider, final SharedValue<LoginRepository> loginRepositoryProvider, final SharedValue networkManagerProvider, final SharedValue appResourcesProvider) {
            super();
            this.navigatorProvider = navigatorProvider;
            this.dispatchersProvider = dispatchersProvider;
            this.loginRepositoryProvider = loginRepositoryProvider;
            this.networkManagerProvider = networkManagerProvider;
            this.appResourcesProvider = appResourcesProvider;
        }

        @Override
        public final BaseLoginViewModel get() {
            // In this graph loginRepositoryProvider is the HttpServiceFactory, which keeps
            // nothing, so every view model gets its own new repository.
            return new BaseLoginViewModel((ToAppModuleNavigator) this.navigatorProvider.get(), (AppDispatchers) this.dispatchersProvider.get(), this.loginRepositoryProvider.get(), (NetworkManager) this.networkManagerProvider.get(), (AppResources) this.appResourcesProvider.get());
        }
    }

    /**
     * Builds a new shared login view model on each get.
     */
    public static final class CoroutineHelperFactory implements SharedValue<LoginSharedVM> {
        public final SharedValue dispatchersProvider;

        public CoroutineHelperFactory(final SharedValue dispatchersProvider) {
            super();
            this.dispatchersProvider = dispatchersProvider;
        }

        @Override
        public final LoginSharedVM get() {
            // Dispatchers are read from the component on each call.
            return new LoginSharedVM((AppDispatchers) this.dispatchersProvider.get());
        }
    }

    /**
     * Builds a new SSO page view model on each get.
     */
    public static final class ViewModelFactory implements SharedValue<SsoLoginVM> {
        public final SharedValue navigatorProvider;
        public final SharedValue dispatchersProvider;

        public ViewModelFactory(final SharedValue navigatorProvider, final SharedValue dispatchersProvider) {
            super();
            this.navigatorProvider = navigatorProvider;
            this.dispatchersProvider = dispatchersProvider;
        }

        @Override
        public final SsoLoginVM get() {
            // Navigator and dispatchers are read afresh for every view model.
            return new SsoLoginVM((ToAppModuleNavigator) this.navigatorProvider.get(), (AppDispatchers) this.dispatchersProvider.get());
        }
    }

    /**
     * Builds the log file manager; logFileManager keeps the one it builds.
     */
    public static final class LogFileManagerFactory implements SharedValue<LogFileManager> {
        public final SharedValue contextProvider;
        public final SharedValue deviceStateProvider;
        public final SharedValue userProfileRepoProvider;
        public final SharedValue appFilesProvider;
        public final SharedValue dispatchersProvider;

        public LogFileManagerFactory(final SharedValue contextProvider, final SharedValue deviceStateProvider, final SharedValue userProfileRepoProvider, final SharedValue appFilesProvider, final SharedValue dispatchersProvider) {
            super();
            this.contextProvider = contextProvider;
            this.deviceStateProvider = deviceStateProvider;
            this.userProfileRepoProvider = userProfileRepoProvider;
            this.appFilesProvider = appFilesProvider;
            this.dispatchersProvider = dispatchersProvider;
        }

        /**
         * In this graph it is called only through the DoubleCheck.provider wrapper stored in
         * ServiceLocator.logFileManager.
         */
        @Override
        public final LogFileManager get() {
            return new LogFileManager((Context) this.contextProvider.get(), (DeviceStateInfoProvider) this.deviceStateProvider.get(), (LocalUserProfileRepository) this.userProfileRepoProvider.get(), (AppFiles) this.appFilesProvider.get(), (AppDispatchers) this.dispatchersProvider.get());
        }
    }

    /**
     * Builds a new log dump view model on each get, over the one log file manager.
     */
    public static final class RepositoryFactory implements SharedValue<DumpLogsViewModel> {
        public final SharedValue<LogFileManager> logFileManager;
        public final SharedValue appResourcesProvider;
        public final SharedValue dispatchersProvider;

        public RepositoryFactory(final SharedValue<LogFileManager> logFileManager, final SharedValue appResourcesProvider, final SharedValue dispatchersProvider) {
            super();
            this.logFileManager = logFileManager;
            this.appResourcesProvider = appResourcesProvider;
            this.dispatchersProvider = dispatchersProvider;
        }

        @Override
        public final DumpLogsViewModel get() {
            // The view model is given DoubleCheck.lazy over the logFileManager wrapper, while app
            // resources and dispatchers are fetched at once on each get.
            return new DumpLogsViewModel(DoubleCheck.lazy(this.logFileManager), (AppResources) this.appResourcesProvider.get(), (AppDispatchers) this.dispatchersProvider.get());
        }
    }

}
