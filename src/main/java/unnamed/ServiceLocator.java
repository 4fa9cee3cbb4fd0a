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
import com.torrovo.ngtc.log.other.LogFileManager;

/**
 * Hand-wired dependency graph. Most fields are providers that read coreComponent on each get, with
 * DoubleCheck or SingleCheck wherever one cached value is shared.
 */
public final class ServiceLocator {
    public final CoreComponent coreComponent;
    public final DispatchersProvider dispatchersProvider;
    public final CoroutineHelperFactory coroutineHelper;
    public final NavigatorProvider navigatorProvider;
    public final HttpExecutorProvider httpExecutorProvider;
    public final SharedValue<ClientApiFactoryHolder> clientApiFactory;
    public final SessionStoreProvider sessionStoreProvider;
    public final CallManagerFactory callManager;
    public final AppResourcesProvider appResourcesProvider;
    public final SharedValue<LogFileManager> logFileManager;
    public final RepositoryFactory repository;
    public final ViewModelFactory viewModelFactory;


    /**
     * Order matters: each provider is built before the ones that take it. For example,
     * dispatchersProvider feeds coroutineHelper, callManager, logFileManager, repository and
     * viewModelFactory.
     */
    public ServiceLocator(final LoginModule loginModule, final CoreComponent coreComponent) {
        super();
        this.coreComponent = coreComponent;
        this.dispatchersProvider = new DispatchersProvider(coreComponent);
        this.coroutineHelper = new CoroutineHelperFactory(this.dispatchersProvider);
        this.navigatorProvider = new NavigatorProvider(coreComponent);
        this.httpExecutorProvider = new HttpExecutorProvider(coreComponent);
        final CookieStoreProvider cookieStoreProvider = new CookieStoreProvider(coreComponent);
        // The cookie store reaches clientApiFactory only through this SwitchingProvider with index
        // 0, wrapped in SingleCheck.
        this.clientApiFactory = SingleCheck.provider(new SwitchingProvider(cookieStoreProvider, 0));
        this.sessionStoreProvider = new SessionStoreProvider(coreComponent);
        // loginModule is wrapped in DoubleCheck and reaches httpServiceFactory through a
        // SwitchingProvider with index 1.
        final SharedValue loginModuleValue = DoubleCheck.provider(new LoginModuleProvider(loginModule));
        final ContextProvider contextProvider = new ContextProvider(coreComponent);
        // httpServiceFactory and networkManagerProvider stay local; only callManager consumes
        // them.
        final HttpServiceFactory httpServiceFactory = new HttpServiceFactory(this.httpExecutorProvider, this.clientApiFactory, this.sessionStoreProvider, new SwitchingProvider(loginModuleValue, 1), contextProvider);
        final NetworkManagerProvider networkManagerProvider = new NetworkManagerProvider(coreComponent);
        // Stored and passed on as the same instance, which callManager and repository share.
        final AppResourcesProvider appResourcesProvider = this.appResourcesProvider = new AppResourcesProvider(coreComponent);
        this.callManager = new CallManagerFactory(this.navigatorProvider, this.dispatchersProvider, httpServiceFactory, networkManagerProvider, appResourcesProvider);
        // logFileManager is wrapped in DoubleCheck, and repository receives that wrapper, so both
        // see one value.
        this.logFileManager = DoubleCheck.provider(new LogFileManagerFactory(contextProvider, new DeviceStateProvider(coreComponent), new UserProfileRepoProvider(coreComponent), new AppFilesProvider(coreComponent), this.dispatchersProvider));
        this.repository = new RepositoryFactory(this.logFileManager, this.appResourcesProvider, this.dispatchersProvider);
        this.viewModelFactory = new ViewModelFactory(this.navigatorProvider, this.dispatchersProvider);
    }

    /**
     * Supplies AppFiles to logFileManager. Each get reads coreComponent afresh and passes the
     * result through checkComponentReturn.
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
            SchedulerConfigProvider.checkComponentReturn(appFiles);
            return appFiles;
        }
    }

    /**
     * Supplies AppResources to callManager and repository.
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
            SchedulerConfigProvider.checkComponentReturn(appResources);
            return appResources;
        }
    }

    /**
     * Supplies the Context to httpServiceFactory and logFileManager.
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
            SchedulerConfigProvider.checkComponentReturn(context);
            return context;
        }
    }

    /**
     * Supplies the cookie store, used here only to build clientApiFactory.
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
            SchedulerConfigProvider.checkComponentReturn(cookieStore);
            return cookieStore;
        }
    }

    /**
     * Supplies device state info to logFileManager.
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
            SchedulerConfigProvider.checkComponentReturn(deviceStateInfo);
            return deviceStateInfo;
        }
    }

    /**
     * Supplies coroutine dispatchers; the most widely shared provider in this graph.
     */
    public static final class DispatchersProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public DispatchersProvider(final CoreComponent coreComponent) {
            super();
            this.coreComponent = coreComponent;
        }

        @Override
        public final Object get() {
            final CoroutineDispatchers2 coroutineDispatchers = this.coreComponent.getCoroutineDispatchers();
            SchedulerConfigProvider.checkComponentReturn(coroutineDispatchers);
            return coroutineDispatchers;
        }
    }

    /**
     * Supplies the HTTP request executor to httpServiceFactory.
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
            SchedulerConfigProvider.checkComponentReturn(httpRequestExecutor);
            return httpRequestExecutor;
        }
    }

    /**
     * Supplies the navigator to callManager and viewModelFactory.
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
            SchedulerConfigProvider.checkComponentReturn(appModuleNavigator);
            return appModuleNavigator;
        }
    }

    /**
     * Supplies the network manager, used here only by callManager.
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
            SchedulerConfigProvider.checkComponentReturn(networkManager);
            return networkManager;
        }
    }


    /**
     * Supplies the session store to httpServiceFactory.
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
            SchedulerConfigProvider.checkComponentReturn(sessionStore);
            return sessionStore;
        }
    }

    /**
     * Supplies the local user profile repository to logFileManager.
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
            SchedulerConfigProvider.checkComponentReturn(localUserProfileRepo);
            return localUserProfileRepo;
        }

    }

}
