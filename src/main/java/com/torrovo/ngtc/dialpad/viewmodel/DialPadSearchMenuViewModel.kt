/*
 * Holds the state of the dial pad search menu and turns user actions into searches and calls.
 * search puts null on state for an empty query and Loading otherwise, then passes the query to the
 * Activity-taking search; resultFlow keeps and replays the latest result state. Phone clicks go
 * through onPhoneClicked, which either dials at once through onMakeCall or re-emits the current
 * Results with the clicked number selected. The model registers on the event bus when created,
 * keeps userFlow current from user events, and unregisters in onCleared.
 */
package com.torrovo.ngtc.dialpad.viewmodel

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.MsExchangeContactsManager
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.contacts.ContactItem
import com.torrovo.ngtc.dialpad.DialPadSearchMenuAdapter.OnPhoneClickedType
import com.torrovo.ngtc.dialpad.model.ExpandedPhoneNumber
import com.torrovo.ngtc.domain.PhoneCallRepositoryImpl
import com.torrovo.ngtc.user.search.UserSearchRepository
import io.github.solrotor.exchange.online.msal.MsExchangeAuthHelperImpl
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.EventHandler
import unnamed.ProviderHolder
import org.greenrobot.eventbus.Subscribe
import unnamed.TelephonyDevicesState
import unnamed.UserEvent
import unnamed.UserRecord
import unnamed.ValueProvider

/**
 * coroutineConfig goes to BaseViewModel and also supplies the dispatcher for loading the local
 * user; the members marked internal can be read from elsewhere in the module.
 */
class DialPadSearchMenuViewModel(
    coroutineConfig: AppDispatchers,
    internal val appDataStore: AppDataStore,
    private val eventBus: EventBus,
    internal val telephonyConnectivityManager: TelephonyConnectivityManager,
    internal val callManager: CallManager,
    internal val cellularCallManager: CellularCallManager,
    phoneCallRepository: PhoneCallRepositoryImpl,
    internal val userSearchRepository: UserSearchRepository,
    internal val alternativeDevicesManager: AlternativeDevicesManager,
    private val msExchangeContactsManager: MsExchangeContactsManager,
    internal val localUserProfileRepository: LocalUserProfileRepository,
    internal val msExchangeAuthHelper: MsExchangeAuthHelperImpl
) : BaseViewModel(coroutineConfig) {

    /**
     * One-shot navigation requests sent on eventFlow; ScrollTo carries a list position.
     */
    sealed class NavigationEvent {
        object Back : NavigationEvent()
        class ScrollTo(val position: Int) : NavigationEvent()
        object Clear : NavigationEvent()
    }

    /**
     * Idle and Loading are singletons, so the state StateFlow ignores a second emission of the
     * same one.
     */
    sealed class SearchState {
        object Idle : SearchState()
        object Loading : SearchState()
        /**
         * selectedNumber names the number whose row offers the device choice. When onPhoneClicked
         * re-emits, canCall and telephonyAvailable are copied unchanged.
         */
        class Results(
            val contacts: List<ContactItem>,
            val query: String,
            var selectedNumber: ExpandedPhoneNumber,
            val canCall: Boolean,
            val telephonyAvailable: Boolean
        ) : SearchState()
    }

    /**
     * No replay and no buffer: an event emitted while nothing collects is dropped, and emit
     * suspends until every active collector has taken it.
     */
    internal val eventFlow = MutableSharedFlow<NavigationEvent>()
    /**
     * Replays the latest state to each new collector. onPhoneClicked reads that cached value with
     * first(), which waits if nothing has been emitted yet.
     */
    internal val resultFlow = MutableSharedFlow<SearchState>(replay = 1)
    /**
     * null means no query is active; search resets it to null when the query becomes empty.
     */
    private val state = MutableStateFlow<SearchState?>(null)
    /**
     * The logged-in user, which loadLocalUser and updateLocalUser set; null until it has loaded.
     */
    internal val userFlow = MutableStateFlow<User?>(null)
    internal val eventHandler = EventHandler(this)

    private var selectedNumber = ExpandedPhoneNumber()
    /**
     * The last clicked number and how it was clicked. Every onPhoneClicked overwrites it before
     * any call is made.
     */
    internal var selectedPhone = ExpandedPhoneNumber() to OnPhoneClickedType.UnifyPhone
    /**
     * Stored before the coroutine starts, so it holds the newest query at once.
     */
    internal var query: String = ""

    val events = eventFlow.asSharedFlow()
    val results = resultFlow.asSharedFlow()
    val stateReadOnly = state.asStateFlow()
    /**
     * Emits only after both flows have produced a value, then again whenever either one changes.
     * It is true only when telephony is available and dialing is allowed.
     */
    val canMakeCall = combine(
        telephonyConnectivityManager.isTelephonyAvailable,
        callManager.canDial
    ) { telephonyAvailable, canDial -> telephonyAvailable && canDial }

    init {
        eventBus.register(this)
        Log.i(TAG, "loadLocalUser")
        launch(coroutineConfig.dispatcher) { loadLocalUser() }
    }

    /**
     * Emits Loading only when showLoading is true; with false, this coroutine emits nothing.
     */
    private fun startSearch(query: String, showLoading: Boolean) {
        launch {
            if (showLoading) {
                state.emit(SearchState.Loading)
            }
        }
    }

    fun search(activity: FragmentActivity?, query: String) {
        Log.i(TAG, "search: $query")

        this.query = query
        launch {
            // An empty query returns state to null without starting a search.
            if (query.isEmpty()) {
                state.emit(null)
                return@launch
            }
            state.emit(SearchState.Loading)
            // The contacts come from the user search repository, through the Exchange sign-in
            // when Exchange is on (Search.kt); startSearch emits the outcome on results. The
            // search of Search.kt takes an Activity, so this call is not this function.
            val host: Activity = activity ?: return@launch
            search(host, query)
        }
    }

    fun onMakeCall(
        activity: FragmentActivity?,
        phoneNumber: String,
        displayName: String,
        type: OnPhoneClickedType,
        emergencyCallDisclaimerAccepted: Boolean = false
    ) {
        launch {
            // The checks (telephony, calls in progress, policy, the emergency disclaimer) and the
            // call through the clicked device are OnMakeCall.kt's; unless the disclaimer has just
            // been accepted, its acceptance is read from the app's data store.
            val host: Activity = activity ?: return@launch
            // The extension takes the model first and the host last. A null activity ends the
            // coroutine before this line, so no call is attempted.
            onMakeCall(this, phoneNumber, type, emergencyCallDisclaimerAccepted, displayName, host)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the bus from delivering user events to a cleared model.
        eventBus.unregister(this)
        msExchangeContactsManager.resolveParameters()
    }

    /**
     * Both subscribers handle their event the same way: a null user is ignored, and otherwise
     * updateLocalUser runs in a new coroutine.
     */
    @Subscribe
    fun onLocalUserInitialized(event: UserEvent) {
        Log.i(TAG, "onLocalUserInitialized")

        event.user?.let {
            Log.d(TAG, "updateLocalUser")
            launch { updateLocalUser(it) }
        }
    }

    @Subscribe
    fun onLocalUserUpdated(event: UserRecord) {
        Log.i(TAG, "onLocalUserUpdated")

        event.user?.let {
            Log.d(TAG, "updateLocalUser")
            launch { updateLocalUser(it) }
        }
    }

    fun onPhoneClicked(
        activity: FragmentActivity?,
        number: ExpandedPhoneNumber,
        type: OnPhoneClickedType,
        displayName: String
    ) {
        // Stored first because both branches below read the number and type back from
        // selectedPhone.
        selectedPhone = number to type
        when (type) {
            OnPhoneClickedType.Common -> {
                // The current devices state must be a TelephonyDevicesState; any other value
                // throws ClassCastException.
                val state = alternativeDevicesManager.telephonyDevicesState.value as TelephonyDevicesState
                // Example: if neither the alternative number nor the desk phone is the call
                // device, a Common click dials at once with type Common. If the desk phone is the
                // call device, no call is made and the row is expanded instead.
                if (!state.isCallDeviceAlternativeNumber && !state.isCallDeviceDeskphone) {
                    onMakeCall(
                        activity,
                        phoneNumber = selectedPhone.first.phoneNumber,
                        displayName = displayName,
                        type = selectedPhone.second
                    )
                } else {
                    // Expands the clicked number so that the call device can be chosen
                    launch {
                        // The expansion applies only while results are shown. A new Results is
                        // emitted on results with the clicked number selected.
                        val current = resultFlow.first() as? SearchState.Results ?: return@launch
                        // Becomes the value replayed to later collectors, so the selection lasts
                        // until the next emission on resultFlow.
                        resultFlow.emit(
                            SearchState.Results(
                                contacts = current.contacts,
                                query = current.query,
                                selectedNumber = number,
                                canCall = current.canCall,
                                telephonyAvailable = current.telephonyAvailable
                            )
                        )
                    }
                }
            }

            // An explicit device choice always dials and passes that choice on as the call type.
            OnPhoneClickedType.UnifyPhone,
            OnPhoneClickedType.AlternativeNumber,
            OnPhoneClickedType.DeskPhone ->
                onMakeCall(
                    activity,
                    phoneNumber = selectedPhone.first.phoneNumber,
                    displayName = displayName,
                    type = selectedPhone.second
                )
        }
    }

    /**
     * All three create overloads forward to the same ProviderHolder built from the given provider.
     */
    internal class ViewModelFactory(viewModelProvider: ValueProvider<DialPadSearchMenuViewModel>) : ViewModelProvider.Factory {

        private val delegate = ProviderHolder<DialPadSearchMenuViewModel>(viewModelProvider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return delegate.create(modelClass)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return delegate.create(modelClass, extras)
        }

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            return delegate.create(modelClass, extras)
        }
    }

    companion object {
        private const val TAG = "DialPadSearchMenuViewModel"
    }
}
