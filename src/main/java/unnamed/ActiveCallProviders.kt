/*
 * Turns ValueProviders into the call screens' view models and helpers: each class keeps providers,
 * not values, and its get() asks each provider for a value, casts it to the constructor's
 * parameter type and builds the object. Some outputs feed others: CallAudioRouter makes the
 * CallQualityMetricsRepository that ActiveCallController and CallVideoController cast to, and
 * CallNotifierFactory makes the ContactItemMapper that CallHistoryControllerFactory expects. Casts
 * are checked only when get() runs, so a provider returning the wrong type fails with
 * ClassCastException at the first request. Whether two objects share a dependency depends on the
 * providers passed in.
 */
package unnamed

import android.content.Context
import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.GoogleRepository
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.MsExchangeAuthHelper
import com.torrovo.circuit.daggercore.providers.MsExchangeContactsManager
import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.daggercore.providers.SoundManager
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.services.svc.CallControlSvc
import com.torrovo.circuit.sdk.services.svc.PhoneCallSvc
import com.torrovo.circuit.sdk.services.svc.UserSvc
import com.torrovo.ngtc.activecall.CallQualityMetricsRepository
import com.torrovo.ngtc.activecall.NetworkQualityInfoMapper
import com.torrovo.ngtc.activecall.viewmodel.ActiveCallViewModel
import com.torrovo.ngtc.activecall.viewmodel.CallBottomDialogViewModel
import com.torrovo.ngtc.activecall.viewmodel.CallStatisticsViewModel
import com.torrovo.ngtc.activecall.viewmodel.CallsListViewModel
import com.torrovo.ngtc.activecall.viewmodel.DialpadViewModel
import com.torrovo.ngtc.activecall.viewmodel.PullRemoteCallViewModel
import com.torrovo.ngtc.activecall.viewmodel.TransferCallViewModel
import com.torrovo.ngtc.ui.dialpad.DialPadKeysViewModel
import com.torrovo.ngtc.user.search.UserSearchRepository
import com.torrovo.ngtc.user.search.UserSearchViewModel

/*
 * The providers of the call screens' component (ActiveCallViewModelFactory2): each builds its
 * object on every get(), taking what it needs from the component's providers at that moment.
 */

/** Builds the call screen's ActiveCallViewModel. */
class ActiveCallController(
    private val dispatchers: ValueProvider<*>,
    private val phoneCallRepository: ValueProvider<*>,
    private val appResources: ValueProvider<*>,
    private val contextHolder: ValueProvider<*>,
    private val soundManager: ValueProvider<*>,
    private val cellularCallManager: ValueProvider<*>,
    private val callManager: ValueProvider<*>,
    private val settingsManager: ValueProvider<*>,
    private val toAppModuleNavigator: ValueProvider<*>,
    private val alternativeDevicesManager: ValueProvider<*>,
    private val localUserProfileRepository: ValueProvider<*>,
    private val telephonyConnectivityManager: ValueProvider<*>,
    private val callQualityMetricsRepository: ValueProvider<*>,
    private val eventBus: ValueProvider<*>,
) : SharedValue<ActiveCallViewModel> {
    /**
     * Fourteen provider reads run in constructor order on every call. The dispatchers come first
     * here but last for DialpadViewModel and CallBottomDialogViewModel, so when a constructor
     * changes, match arguments by type and name rather than copying another class's order.
     */
    override fun get() = ActiveCallViewModel(
        dispatchers.get() as AppDispatchers,
        phoneCallRepository.get() as PhoneCallRepository,
        appResources.get() as AppResources,
        contextHolder.get() as ContextHolder,
        soundManager.get() as SoundManager,
        cellularCallManager.get() as CellularCallManager,
        callManager.get() as CallManager,
        settingsManager.get() as SettingsManager,
        toAppModuleNavigator.get() as ToAppModuleNavigator,
        alternativeDevicesManager.get() as AlternativeDevicesManager,
        localUserProfileRepository.get() as LocalUserProfileRepository,
        telephonyConnectivityManager.get() as TelephonyConnectivityManager,
        callQualityMetricsRepository.get() as CallQualityMetricsRepository,
        eventBus.get() as EventBus,
    )
}

/** The application context held for the permission checks of the call screen. */
class ContextSupplierWrapper(private val context: ValueProvider<*>) : SharedValue<ContextHolder> {
    /**
     * Builds a fresh ContextHolder on each get(), wrapping whatever Context the provider returns;
     * ActiveCallController casts its contextHolder value to this type.
     */
    override fun get() = ContextHolder(context.get() as Context)
}

/** The call-quality metrics of the current call, read through the call control service. */
class CallAudioRouter(
    private val callManager: ValueProvider<*>,
    private val callControlSvc: ValueProvider<*>,
) : SharedValue<CallQualityMetricsRepository> {
    /**
     * NetworkQualityInfoMapper is constructed here rather than taken from a provider, so every
     * repository gets its own mapper, while the call manager and call control service come from
     * providers.
     */
    override fun get() = CallQualityMetricsRepository(
        callManager.get() as CallManager,
        callControlSvc.get() as CallControlSvc,
        NetworkQualityInfoMapper(),
    )
}

/** Builds the PullRemoteCallViewModel. */
class CallStateMonitorFactory(
    private val dispatchers: ValueProvider<*>,
    private val callManager: ValueProvider<*>,
    private val appResources: ValueProvider<*>,
    private val localUserProfileRepository: ValueProvider<*>,
    private val phoneCallRepository: ValueProvider<*>,
    private val eventBus: ValueProvider<*>,
) : SharedValue<PullRemoteCallViewModel> {
    /**
     * Five of its six inputs are also ActiveCallController's; the two view models see the same
     * CallManager or EventBus only if the providers return the same object.
     */
    override fun get() = PullRemoteCallViewModel(
        dispatchers.get() as AppDispatchers,
        callManager.get() as CallManager,
        appResources.get() as AppResources,
        localUserProfileRepository.get() as LocalUserProfileRepository,
        phoneCallRepository.get() as PhoneCallRepository,
        eventBus.get() as EventBus,
    )
}

/** Builds the in-call keypad's DialpadViewModel. */
class CallHoldController(
    private val phoneCallSvc: ValueProvider<*>,
    private val callManager: ValueProvider<*>,
    private val dispatchers: ValueProvider<*>,
) : SharedValue<DialpadViewModel> {
    /**
     * Unlike most classes here, DialpadViewModel takes the dispatchers last and receives
     * PhoneCallSvc rather than PhoneCallRepository.
     */
    override fun get() = DialpadViewModel(
        phoneCallSvc.get() as PhoneCallSvc,
        callManager.get() as CallManager,
        dispatchers.get() as AppDispatchers,
    )
}

/** Builds the keys' DialPadKeysViewModel; id names the view model, as the graph's switching providers do. */
class CallAnswerer(
    private val dispatchers: ValueProvider<*>,
    private val id: Int,
) : SharedValue<Any> {
    /**
     * The id is fixed at construction, so one instance either always builds a new
     * DialPadKeysViewModel (id 1) or always throws; for example, CallAnswerer(p, 2).get() throws
     * AssertionError(2). The result is typed Any, so the caller must cast it, and any other view
     * model needs its own branch here.
     */
    override fun get(): Any = when (id) {
        1 -> DialPadKeysViewModel(dispatchers.get() as AppDispatchers)
        else -> throw AssertionError(id)
    }
}

/** Builds the call menu's CallBottomDialogViewModel. */
class CallConferenceController(
    private val phoneCallRepository: ValueProvider<*>,
    private val callManager: ValueProvider<*>,
    private val dispatchers: ValueProvider<*>,
) : SharedValue<CallBottomDialogViewModel> {
    /**
     * Same argument order as DialpadViewModel: the dispatchers last.
     */
    override fun get() = CallBottomDialogViewModel(
        phoneCallRepository.get() as PhoneCallRepository,
        callManager.get() as CallManager,
        dispatchers.get() as AppDispatchers,
    )
}

/** Builds the TransferCallViewModel. */
class CallKeypadController(
    private val callManager: ValueProvider<*>,
    private val dispatchers: ValueProvider<*>,
) : SharedValue<TransferCallViewModel> {
    /**
     * The constructor lists callManager before dispatchers, but TransferCallViewModel takes
     * dispatchers first. Swapping the two reads would fail only at runtime with
     * ClassCastException, because every provider is untyped.
     */
    override fun get() = TransferCallViewModel(
        dispatchers.get() as AppDispatchers,
        callManager.get() as CallManager,
    )
}

/** Builds the call-statistics screen's CallStatisticsViewModel. */
class CallVideoController(
    private val dispatchers: ValueProvider<*>,
    private val callQualityMetricsRepository: ValueProvider<*>,
) : SharedValue<CallStatisticsViewModel> {
    /**
     * The repository arrives through a provider, so whether this screen reads the same metrics
     * repository as ActiveCallController depends on that provider; a CallAudioRouter builds a new
     * one per get().
     */
    override fun get() = CallStatisticsViewModel(
        dispatchers.get() as AppDispatchers,
        callQualityMetricsRepository.get() as CallQualityMetricsRepository,
    )
}

/** Builds the calls list's CallsListViewModel. */
class CallScreenShareController(
    private val dispatchers: ValueProvider<*>,
    private val phoneCallRepository: ValueProvider<*>,
    private val eventBus: ValueProvider<*>,
    private val alternativeDevicesManager: ValueProvider<*>,
    private val appResources: ValueProvider<*>,
    private val toCommonModulesNavigator: ValueProvider<*>,
    private val callsListHelper: CallsListHelper,
    private val callManager: ValueProvider<*>,
) : SharedValue<CallsListViewModel> {
    /**
     * callsListHelper is a plain object, not a provider, so every CallsListViewModel built here
     * shares that one CallsListHelper, while the other seven arguments are fetched anew on each
     * get().
     */
    override fun get() = CallsListViewModel(
        dispatchers.get() as AppDispatchers,
        phoneCallRepository.get() as PhoneCallRepository,
        eventBus.get() as EventBus,
        alternativeDevicesManager.get() as AlternativeDevicesManager,
        appResources.get() as AppResources,
        toCommonModulesNavigator.get() as ToCommonModulesNavigator,
        callsListHelper,
        callManager.get() as CallManager,
    )
}

/** The contact items of a search, with the app's resources. */
class CallNotifierFactory(private val appResources: ValueProvider<*>) : SharedValue<ContactItemMapper> {
    /**
     * Only AppResources is needed, read from its provider at each call.
     */
    override fun get() = ContactItemMapper(appResources.get() as AppResources)
}

/** The directory and phone-book search of the transfer and new-call screens. */
class CallHistoryControllerFactory(
    private val userSvc: ValueProvider<*>,
    private val settingsManager: ValueProvider<*>,
    private val contactItemMapper: ValueProvider<*>,
    private val googleRepository: ValueProvider<*>,
) : SharedValue<UserSearchRepository> {
    /**
     * All four inputs are read at call time; the mapper must come out of its provider as a
     * ContactItemMapper, the type CallNotifierFactory builds.
     */
    override fun get() = UserSearchRepository(
        userSvc.get() as UserSvc,
        settingsManager.get() as SettingsManager,
        contactItemMapper.get() as ContactItemMapper,
        googleRepository.get() as GoogleRepository,
    )
}

/** Builds the UserSearchViewModel of the transfer and new-call screens. */
class CallTransferControllerFactory(
    private val dispatchers: ValueProvider<*>,
    private val userSearchRepository: ValueProvider<*>,
    private val msExchangeContactsManager: ValueProvider<*>,
    private val msExchangeAuthHelper: ValueProvider<*>,
    private val localUserProfileRepository: ValueProvider<*>,
) : SharedValue<UserSearchViewModel> {
    /**
     * Needs a UserSearchRepository value, the type CallHistoryControllerFactory builds, plus the
     * MsExchangeContactsManager, MsExchangeAuthHelper and local profile. That makes five casts,
     * and any wrongly wired provider fails at first use.
     */
    override fun get() = UserSearchViewModel(
        dispatchers.get() as AppDispatchers,
        userSearchRepository.get() as UserSearchRepository,
        msExchangeContactsManager.get() as MsExchangeContactsManager,
        msExchangeAuthHelper.get() as MsExchangeAuthHelper,
        localUserProfileRepository.get() as LocalUserProfileRepository,
    )
}

/**
 * Another name for CallTransferControllerFactory, not a new type: code using either name gets the
 * same class and the same UserSearchViewModel.
 */
typealias CallTransferController = CallTransferControllerFactory

/** Holds one object (a view model's assisted factory) and hands it out on every get(). */
class ViewModelHolder<T>(@JvmField val instance: T) : SharedValue<T> {
    /**
     * Unlike the other classes here, get() constructs nothing and returns the same object on every
     * call, so any state in that object is shared by all callers.
     */
    override fun get(): T = instance
}

/**
 * Names CallStateMonitorFactory by the view model it builds; both names refer to one class.
 */
typealias PullRemoteCallViewModelProvider = CallStateMonitorFactory
