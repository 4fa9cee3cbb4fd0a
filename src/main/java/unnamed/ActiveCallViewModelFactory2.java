/*
 * Wires the active-call screen's controllers and view-model factories from a single CoreComponent.
 * The constructor first wraps each component service in a small provider object, then passes those
 * same provider instances to every consumer that needs the service, so one call-manager or
 * dispatcher provider is shared by many controllers. Building a provider fetches nothing: each one
 * reads its service from the component only when get() is called, and rejects a null result. Two
 * factories are kept inside ViewModelHolder wrappers. Every other result goes straight into a
 * public final field that the constructor sets once.
 */
package unnamed;

import android.content.Context;

import com.torrovo.circuit.daggercore.CoreComponent;
import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager;
import com.torrovo.circuit.daggercore.providers.AppResources;
import com.torrovo.circuit.daggercore.providers.BluetoothService;
import com.torrovo.circuit.daggercore.providers.CallManager;
import com.torrovo.circuit.daggercore.providers.CellularCallManager;
import com.torrovo.circuit.daggercore.providers.GoogleRepository;
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository;
import com.torrovo.circuit.daggercore.providers.MsExchangeAuthHelper;
import com.torrovo.circuit.daggercore.providers.MsExchangeContactsManager;
import com.torrovo.circuit.daggercore.providers.PhoneCallRepository;
import com.torrovo.circuit.daggercore.providers.SettingsManager;
import com.torrovo.circuit.daggercore.providers.SoundManager;
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager;
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator;
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator;
import com.torrovo.circuit.sdk.core.eventbus.EventBus;
import com.torrovo.circuit.sdk.services.svc.CallControlSvc;
import com.torrovo.circuit.sdk.services.svc.PhoneCallSvc;
import com.torrovo.circuit.sdk.services.svc.UserSvc;
import com.torrovo.ngtc.activecall.viewmodel.CallIndicatorDependencies;
import com.torrovo.ngtc.activecall.viewmodel.CallIndicatorViewModelFactory;
import com.torrovo.ngtc.activecall.viewmodel.SharedCallDependencies;
import com.torrovo.ngtc.activecall.viewmodel.SharedCallViewModelFactory;

import dagger.internal.Preconditions;

/**
 * Creating an instance builds every controller and factory at once. The services behind them are
 * still fetched later, through the providers.
 */
public final class ActiveCallViewModelFactory2 {
    /**
     * Kept as given. Each provider below also holds its own reference to this same component.
     */
    public final CoreComponent coreComponent;
    public final ActiveCallController activeCallController;
    public final CallStateMonitorFactory callStateTracker;
    public final CallHoldController callHoldController;
    public final CallAnswerer callAnswerer;
    public final CallConferenceController callConferenceController;
    public final CallKeypadController callKeypadController;
    public final CallTransferControllerFactory callTransferController;
    public final NewCallViewModelProvider callWaitingController;
    public final ActiveCallViewModelFactory callMediaRouter;
    public final CallVideoController callVideoController;
    public final CallScreenShareController callScreenShareController;
    /**
     * Wraps the SharedCallViewModelFactory, which is built from the call-manager and dispatcher
     * providers only.
     */
    public final ViewModelHolder<SharedCallViewModelFactory> activeCallViewModel;
    /**
     * Wraps the CallIndicatorViewModelFactory. Its dependency bundle adds sound, cellular,
     * navigation, Bluetooth and resource providers to the call-manager and dispatcher ones.
     */
    public final ViewModelHolder<CallIndicatorViewModelFactory> activeCallSummaryViewModel;

    /**
     * Builds the providers and hands each consumer the provider instances it needs. Order matters
     * only where one object is built from another: SharedCallDependencies comes before its
     * factory, and CallAudioRouter and CallNotifierFactory come before the objects that take them.
     * Nothing checks the argument here, so a null component would only fail when a provider's
     * get() is first called.
     */
    public ActiveCallViewModelFactory2(CoreComponent coreComponent) {
        this.coreComponent = coreComponent;
        // One instance is created and passed to eleven consumers, so all of them read the call
        // manager through the same lookup.
        CallManagerProvider callManagerProvider = new CallManagerProvider(coreComponent);
        // Passed to thirteen consumers, more than any other provider in this graph.
        CoroutineDispatchersProvider dispatchersProvider = new CoroutineDispatchersProvider(coreComponent);
        // The shared view model's dependencies are only the call manager and the dispatchers, and
        // its factory sees nothing beyond this bundle.
        SharedCallDependencies sharedCallDependencies = new SharedCallDependencies(callManagerProvider, dispatchersProvider);
        SharedCallViewModelFactory activeCallViewModelFactory = new SharedCallViewModelFactory(sharedCallDependencies);
        this.activeCallViewModel = new ViewModelHolder<>(activeCallViewModelFactory);

        PhoneCallRepositoryProvider phoneCallRepositoryProvider = new PhoneCallRepositoryProvider(coreComponent);
        AppResourcesProvider appResourcesProvider = new AppResourcesProvider(coreComponent);
        ContextProvider contextProvider = new ContextProvider(coreComponent);
        // ActiveCallController gets the context through this wrapper, while CallsListHelper
        // further down takes the raw contextProvider.
        ContextSupplierWrapper contextSupplierWrapper = new ContextSupplierWrapper(contextProvider);
        SoundManagerProvider soundManagerProvider = new SoundManagerProvider(coreComponent);
        CellularCallManagerProvider cellularCallManagerProvider = new CellularCallManagerProvider(coreComponent);
        SettingsManagerProvider settingsManagerProvider = new SettingsManagerProvider(coreComponent);
        AppModuleNavigatorProvider appModuleNavigatorProvider = new AppModuleNavigatorProvider(coreComponent);
        AlternativeDevicesManagerProvider alternativeDevicesManagerProvider = new AlternativeDevicesManagerProvider(coreComponent);
        LocalUserProfileRepoProvider localUserProfileRepoProvider = new LocalUserProfileRepoProvider(coreComponent);
        TelephonyConnectivityManagerProvider telephonyConnectivityManagerProvider = new TelephonyConnectivityManagerProvider(coreComponent);
        CallControlSvcProvider callControlSvcProvider = new CallControlSvcProvider(coreComponent);
        // A single router over the call manager and the call-control service, handed to both
        // ActiveCallController and CallVideoController so that they share one instance.
        CallAudioRouter callAudioRouter = new CallAudioRouter(callManagerProvider, callControlSvcProvider);
        EventBusProvider eventBusProvider = new EventBusProvider(coreComponent);
        // The fourteen arguments are positional. When adding a dependency, keep this order in step
        // with the constructor's parameter list.
        this.activeCallController = new ActiveCallController(dispatchersProvider, phoneCallRepositoryProvider, appResourcesProvider, contextSupplierWrapper, soundManagerProvider, cellularCallManagerProvider, callManagerProvider, settingsManagerProvider, appModuleNavigatorProvider, alternativeDevicesManagerProvider, localUserProfileRepoProvider, telephonyConnectivityManagerProvider, callAudioRouter, eventBusProvider);

        // Built only from six providers already created above, so it adds no lookups of its own.
        this.callStateTracker = new CallStateMonitorFactory(dispatchersProvider, callManagerProvider, appResourcesProvider, localUserProfileRepoProvider, phoneCallRepositoryProvider, eventBusProvider);

        CommonModulesNavigatorProvider commonModulesNavigatorProvider = new CommonModulesNavigatorProvider(coreComponent);
        BluetoothServiceProvider bluetoothServiceProvider = new BluetoothServiceProvider(coreComponent);
        // The Bluetooth provider is created just for this bundle. The common-modules navigator
        // created alongside it is reused later by CallScreenShareController.
        CallIndicatorDependencies callIndicatorDependencies = new CallIndicatorDependencies(callManagerProvider, soundManagerProvider, cellularCallManagerProvider, commonModulesNavigatorProvider, bluetoothServiceProvider, appResourcesProvider, dispatchersProvider);
        CallIndicatorViewModelFactory activeCallSummaryViewModelFactory = new CallIndicatorViewModelFactory(callIndicatorDependencies);
        this.activeCallSummaryViewModel = new ViewModelHolder<>(activeCallSummaryViewModelFactory);

        PhoneCallSvcProvider phoneCallSvcProvider = new PhoneCallSvcProvider(coreComponent);
        this.callHoldController = new CallHoldController(phoneCallSvcProvider, callManagerProvider, dispatchersProvider);
        // Only the dispatcher provider is injected here, together with a fixed int argument.
        this.callAnswerer = new CallAnswerer(dispatchersProvider, 1);
        this.callConferenceController = new CallConferenceController(phoneCallRepositoryProvider, callManagerProvider, dispatchersProvider);
        // The incoming call's view model (callMuteController over the dispatchers, call manager,
        // cellular call manager, both navigators, alternative devices, local user, resources and
        // event bus) isn't in the tree, so the component doesn't build it.
        this.callKeypadController = new CallKeypadController(callManagerProvider, dispatchersProvider);

        UserSvcProvider userSvcProvider = new UserSvcProvider(coreComponent);
        // Built from the resources provider alone, and used only as an input to
        // CallHistoryControllerFactory.
        CallNotifierFactory callNotifierFactory = new CallNotifierFactory(appResourcesProvider);
        EvroVioProvider evroVioProvider = new EvroVioProvider(coreComponent);
        // Exists only to feed callTransferController and is not stored in a field.
        CallHistoryControllerFactory callHistoryControllerFactory = new CallHistoryControllerFactory(userSvcProvider, settingsManagerProvider, callNotifierFactory, evroVioProvider);

        MsExchangeContactsManagerProvider msExchangeContactsManagerProvider = new MsExchangeContactsManagerProvider(coreComponent);
        MsExchangeAuthHelperProvider msExchangeAuthHelperProvider = new MsExchangeAuthHelperProvider(coreComponent);

        // Combines the history factory with the two Exchange providers and the local-user
        // repository provider.
        this.callTransferController = new CallTransferControllerFactory(dispatchersProvider, callHistoryControllerFactory, msExchangeContactsManagerProvider, msExchangeAuthHelperProvider, localUserProfileRepoProvider);
        this.callWaitingController = new NewCallViewModelProvider(callManagerProvider, dispatchersProvider);

        // Reuses three providers already built, so it adds no new lookups.
        this.callMediaRouter = new ActiveCallViewModelFactory(dispatchersProvider, callManagerProvider, localUserProfileRepoProvider);
        this.callVideoController = new CallVideoController(dispatchersProvider, callAudioRouter);

        // Built from contextProvider directly, and used only by CallScreenShareController.
        CallsListHelper callsListHelper = new CallsListHelper(contextProvider);
        // Eight positional arguments that mix providers with the helper built just above.
        this.callScreenShareController = new CallScreenShareController(dispatchersProvider, phoneCallRepositoryProvider, eventBusProvider, alternativeDevicesManagerProvider, appResourcesProvider, commonModulesNavigatorProvider, callsListHelper, callManagerProvider);
    }

    /**
     * Supplies the CallManager. It is the most widely shared provider here, reaching both
     * view-model bundles, the audio router and the controllers.
     */
    public static final class CallManagerProvider implements SharedValue {
        /**
         * Every provider stores only the component and reads from it on each get(). None of them
         * caches the service.
         */
        public final CoreComponent coreComponent;

        public CallManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        /**
         * The fetch happens on every call rather than at construction, so a consumer sees whatever
         * the component returns at that moment. checkNotNullFromComponent throws a
         * NullPointerException on null, so a caller never receives null.
         */
        public final Object get() {
            CallManager callManager = this.coreComponent.getCallManager();
            Preconditions.checkNotNullFromComponent(callManager);
            return callManager;
        }
    }

    /**
     * Supplies AppDispatchers through getCoroutineDispatchers.
     */
    public static final class CoroutineDispatchersProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public CoroutineDispatchersProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        /**
         * The static return type is Object, as for every get() here, so the AppDispatchers type is
         * not visible to callers at compile time.
         */
        public final Object get() {
            AppDispatchers coroutineDispatchers = this.coreComponent.getCoroutineDispatchers();
            Preconditions.checkNotNullFromComponent(coroutineDispatchers);
            return coroutineDispatchers;
        }
    }

    /**
     * Supplies the PhoneCallRepository to ActiveCallController, CallStateMonitorFactory,
     * CallConferenceController and CallScreenShareController.
     */
    public static final class PhoneCallRepositoryProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public PhoneCallRepositoryProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            PhoneCallRepository repository = this.coreComponent.getPhoneCallRepository();
            Preconditions.checkNotNullFromComponent(repository);
            return repository;
        }
    }

    /**
     * Supplies AppResources to ActiveCallController, CallStateMonitorFactory, the call-indicator
     * bundle, CallNotifierFactory and CallScreenShareController.
     */
    public static final class AppResourcesProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public AppResourcesProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            AppResources resources = this.coreComponent.getAppResources();
            Preconditions.checkNotNullFromComponent(resources);
            return resources;
        }
    }

    /**
     * Supplies the Android Context. It reaches consumers only indirectly, through
     * ContextSupplierWrapper and CallsListHelper.
     */
    public static final class ContextProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public ContextProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            Context context = this.coreComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    /**
     * Supplies the SoundManager to ActiveCallController and the call-indicator bundle.
     */
    public static final class SoundManagerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SoundManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            SoundManager soundManager = this.coreComponent.getSoundManager();
            Preconditions.checkNotNullFromComponent(soundManager);
            return soundManager;
        }
    }

    /**
     * Supplies the CellularCallManager to the same two consumers as the sound manager.
     */
    public static final class CellularCallManagerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public CellularCallManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            CellularCallManager cellularCallManager = this.coreComponent.getCellularCallManager();
            Preconditions.checkNotNullFromComponent(cellularCallManager);
            return cellularCallManager;
        }
    }

    /**
     * Supplies the SettingsManager to ActiveCallController and CallHistoryControllerFactory.
     */
    public static final class SettingsManagerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public SettingsManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            SettingsManager settingsManager = this.coreComponent.getSettingsManager();
            Preconditions.checkNotNullFromComponent(settingsManager);
            return settingsManager;
        }
    }

    /**
     * Supplies the ToAppModuleNavigator, and only ActiveCallController takes it.
     */
    public static final class AppModuleNavigatorProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public AppModuleNavigatorProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            ToAppModuleNavigator navigator = this.coreComponent.getAppModuleNavigator();
            Preconditions.checkNotNullFromComponent(navigator);
            return navigator;
        }
    }

    /**
     * Supplies the AlternativeDevicesManager to ActiveCallController and
     * CallScreenShareController.
     */
    public static final class AlternativeDevicesManagerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public AlternativeDevicesManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            AlternativeDevicesManager manager = this.coreComponent.getAlternativeDevicesManager();
            Preconditions.checkNotNullFromComponent(manager);
            return manager;
        }
    }

    /**
     * Supplies the LocalUserProfileRepository, read through getLocalUserProfileRepo, to
     * ActiveCallController, CallStateMonitorFactory, CallTransferControllerFactory and
     * ActiveCallViewModelFactory.
     */
    public static final class LocalUserProfileRepoProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public LocalUserProfileRepoProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            LocalUserProfileRepository repository = this.coreComponent.getLocalUserProfileRepo();
            Preconditions.checkNotNullFromComponent(repository);
            return repository;
        }
    }

    /**
     * Supplies the TelephonyConnectivityManager. ActiveCallController is its only consumer.
     */
    public static final class TelephonyConnectivityManagerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public TelephonyConnectivityManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            TelephonyConnectivityManager manager = this.coreComponent.getTelephonyConnectivityManager();
            Preconditions.checkNotNullFromComponent(manager);
            return manager;
        }
    }

    /**
     * Supplies the CallControlSvc, which is used only to build the shared CallAudioRouter.
     */
    public static final class CallControlSvcProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public CallControlSvcProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            CallControlSvc svc = this.coreComponent.getCallControlSvc();
            Preconditions.checkNotNullFromComponent(svc);
            return svc;
        }
    }

    /**
     * Supplies the EventBus to ActiveCallController, CallStateMonitorFactory and
     * CallScreenShareController.
     */
    public static final class EventBusProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public EventBusProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            EventBus eventBus = this.coreComponent.getEventBus();
            Preconditions.checkNotNullFromComponent(eventBus);
            return eventBus;
        }
    }

    /**
     * Supplies the ToCommonModulesNavigator to the call-indicator bundle and
     * CallScreenShareController.
     */
    public static final class CommonModulesNavigatorProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public CommonModulesNavigatorProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            ToCommonModulesNavigator navigator = this.coreComponent.getCommonModulesNavigator();
            Preconditions.checkNotNullFromComponent(navigator);
            return navigator;
        }
    }

    /**
     * Supplies the BluetoothService, consumed only by the call-indicator bundle.
     */
    public static final class BluetoothServiceProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public BluetoothServiceProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            BluetoothService bluetoothService = this.coreComponent.getBluetoothService();
            Preconditions.checkNotNullFromComponent(bluetoothService);
            return bluetoothService;
        }
    }

    /**
     * Supplies the PhoneCallSvc, consumed only by CallHoldController.
     */
    public static final class PhoneCallSvcProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public PhoneCallSvcProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            PhoneCallSvc phoneCallSvc = this.coreComponent.getPhoneCallSvc();
            Preconditions.checkNotNullFromComponent(phoneCallSvc);
            return phoneCallSvc;
        }
    }

    /**
     * Supplies the UserSvc, which enters the graph only through CallHistoryControllerFactory.
     */
    public static final class UserSvcProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public UserSvcProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            UserSvc userSvc = this.coreComponent.getUserSvc();
            Preconditions.checkNotNullFromComponent(userSvc);
            return userSvc;
        }
    }

    /**
     * Returns the GoogleRepository that the component exposes as getEvroVio. Its one consumer is
     * CallHistoryControllerFactory.
     */
    public static final class EvroVioProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public EvroVioProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            GoogleRepository evroVio = this.coreComponent.getEvroVio();
            Preconditions.checkNotNullFromComponent(evroVio);
            return evroVio;
        }
    }

    /**
     * Supplies the MsExchangeContactsManager to CallTransferControllerFactory.
     */
    public static final class MsExchangeContactsManagerProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public MsExchangeContactsManagerProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            MsExchangeContactsManager manager = this.coreComponent.getMsExchangeContactsManager();
            Preconditions.checkNotNullFromComponent(manager);
            return manager;
        }
    }

    /**
     * Supplies the MsExchangeAuthHelper, the second Exchange input to
     * CallTransferControllerFactory.
     */
    public static final class MsExchangeAuthHelperProvider implements SharedValue {
        public final CoreComponent coreComponent;

        public MsExchangeAuthHelperProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        public final Object get() {
            MsExchangeAuthHelper msExchangeAuthHelper = this.coreComponent.getMsExchangeAuthHelper();
            Preconditions.checkNotNullFromComponent(msExchangeAuthHelper);
            return msExchangeAuthHelper;
        }
    }
}
