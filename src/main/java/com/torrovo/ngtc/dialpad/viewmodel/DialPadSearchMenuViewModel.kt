package com.torrovo.ngtc.dialpad.viewmodel

import androidx.fragment.app.d
import androidx.lifecycle.c0
import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.MsExchangeContactsManager
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.ngtc.contacts.ContactItem
import com.torrovo.ngtc.dialpad.DialPadSearchMenuAdapter.OnPhoneClickedType
import com.torrovo.ngtc.dialpad.model.ExpandedPhoneNumber
import com.torrovo.ngtc.domain.PhoneCallRepositoryImpl
import com.torrovo.ngtc.user.search.UserSearchRepository
import io.github.solrotor.exchange.online.msal.MsExchangeAuthHelperImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.CreationExtras
import unnamed.EventHandler
import unnamed.KClass2
import unnamed.ProviderHolder
import unnamed.SharedValue
import org.greenrobot.eventbus.Subscribe
import unnamed.TelephonyDevicesState
import unnamed.UserEvent
import unnamed.UserRecord
import unnamed.ViewModel

/**
 * Runs the dial pad contact search and places calls through Unify or cellular, depending on the
 * device type that was clicked.
 */
class DialPadSearchMenuViewModel(
    coroutineConfig: AppDispatchers,
    private val appDataStore: AppDataStore,
    private val eventBus: EventBus,
    private val telephonyConnectivityManager: TelephonyConnectivityManager,
    private val callManager: CallManager,
    private val cellularCallManager: CellularCallManager,
    phoneCallRepository: PhoneCallRepositoryImpl,
    private val userSearchRepository: UserSearchRepository,
    private val alternativeDevicesManager: AlternativeDevicesManager,
    private val msExchangeContactsManager: MsExchangeContactsManager,
    private val localUserProfileRepository: LocalUserProfileRepository,
    private val msExchangeAuthHelper: MsExchangeAuthHelperImpl
) : BaseViewModel(coroutineConfig) {

    sealed class NavigationEvent {
        object Back : NavigationEvent()
        class ScrollTo(val position: Int) : NavigationEvent()
        object Clear : NavigationEvent()
    }

    sealed class SearchState {
        object Idle : SearchState()
        object Loading : SearchState()
        class Results(
            val contacts: List<ContactItem>,
            val query: String,
            var selectedNumber: ExpandedPhoneNumber,
            val canCall: Boolean,
            val telephonyAvailable: Boolean
        ) : SearchState()
    }

    private val eventFlow = MutableSharedFlow<NavigationEvent>()
    /**
     * Replay of 1 means a collector that subscribes late still gets the latest search result.
     */
    private val resultFlow = MutableSharedFlow<SearchUresult>(replay = 1)
    /**
     * Null means no query; an empty search emits null here.
     */
    private val state = MutableStateFlow<SearchState?>(null)
    private val eventHandler = EventHandler(this)

    private var selectedNumber = ExpandedPhoneNumber()
    private var selectedPhone = ExpandedPhoneNumber() to OnPhoneClickedType.UnifyPhone
    private var query: String = ""

    val events = eventFlow.asSharedFlow()
    val results = resultFlow.asSharedFlow()
    val stateReadOnly = state.asStateFlow()
    /**
     * True only while telephony is available and dialing is allowed. It is recomputed whenever
     * either flow emits.
     */
    val canMakeCall = combine(
        telephonyConnectivityManager.isTelephonyAvailable,
        callManager.canDial
    ) { telephonyAvailable, canDial -> telephonyAvailable && canDial }

    init {
        // Registering on the event bus lets the @Subscribe methods below receive UserEvent and
        // UserRecord.
        eventBus.register(this)
        Log.i(TAG, "loadLocalUser")
        launch(coroutineConfig.dispatcher) { userSearchRepository.loadLocalUser() }
    }

    private fun startSearch(query: String, showLoading: Boolean) {
        launch {
            if (showLoading) {
                state.emit(SearchState.Loading)
            }
        }
    }

    fun search(activity: d?, query: String) {
        Log.i(TAG, "search: $query")

        // The query is stored before the coroutine starts, so the field holds the latest call even
        // if the launch runs later.
        this.query = query
        launch {
            // An empty query clears the state and emits nothing on results.
            if (query.isEmpty()) {
                state.emit(null)
                return@launch
            }
            state.emit(SearchState.Loading)
            val result = UnifyContactsRepositoryImpl.getInstance(activity)
                .getContactsByQuery(query, defaultDispatcher)
            // A result that is not Ok leaves the state at Loading. It is still emitted on results
            // so collectors see the outcome.
            if (result is Ok) {
                state.emit(
                    SearchState.Results(
                        contacts = result.data,
                        query = query,
                        selectedNumber = selectedNumber,
                        canCall = callManager.canDial.value,
                        telephonyAvailable = telephonyConnectivityManager.isTelephonyAvailable.value
                    )
                )
            }
            resultFlow.emit(SearchUresult(result))
        }
    }

    fun onMakeCall(
        activity: d?,
        phoneNumber: String,
        displayName: String,
        type: OnPhoneClickedType
    ) {
        launch {
            // Alternative number and desk phone both dial through the cellular manager. Any other
            // type places no call here.
            when (type) {
                OnPhoneClickedType.UnifyPhone -> makeUnifyPhoneCall(phoneNumber)
                OnPhoneClickedType.AlternativeNumber -> makePstnCall(
                    phoneNumber,
                    displayName,
                    activity
                )

                OnPhoneClickedType.DeskPhone -> makePstnCall(phoneNumber, displayName, activity)
                else -> {}
            }
        }
    }

    private suspend fun makeUnifyPhoneCall(phoneNumber: String) {
        Log.d(TAG, "Attempting to make a phone call using Unify to $phoneNumber")

        // UserDialParms is used only when a local user is found and isMsAdmin is true. A missing
        // user or a non-admin gets FederateDialParms.
        val callParameters = localUserProfileRepository.findLocalUser()?.let {
            if (it.isMsAdmin) DialParms.UserDialParms() else null
        } ?: DialParms.FederateDialParms()

        when (val dialResult = callManager.dial(phoneNumber, callParameters)) {
            is Ok -> Log.v(TAG, "Phone call attempt succeeded with call: ${dialResult.data}")
            else -> Log.i(TAG, "Phone call attempt result: $dialResult")
        }
    }

    private suspend fun makePstnCall(phoneNumber: String, displayName: String?, activity: d?) {
        Log.d(TAG, "Attempting to make PSTN call to $phoneNumber")

        cellularCallManager.dialNumber(phoneNumber, displayName).let {
            it.onSuccess {
                Log.v(TAG, "Phone call attempt succeeded")
            }.onFailure {
                Log.i(TAG, "PSTN call attempt failed: $it")
                // Permission is requested only when the SecurityException message equals
                // PERMISSION_MISSING_CALL_PHONE and an activity was passed. All other failures are
                // only logged.
                if (it is SecurityException && it.localizedMessage == PERMISSION_MISSING_CALL_PHONE) {
                    activity?.requestDialPhonePermission()
                }
            }
        }
    }

    override fun e() {
        super.e()
        msExchangeContactsManager.resolveParameters()
    }

    @Subscribe
    fun onLocalUserInitialized(event: UserEvent) {
        Log.i(TAG, "onLocalUserInitialized")

        // Events without a user are ignored.
        event.user?.let {
            Log.d(TAG, "updateLocalUser")
            launch { userSearchRepository.updateLocalUser(it) }
        }
    }

    @Subscribe
    fun onLocalUserUpdated(event: UserRecord) {
        Log.i(TAG, "onLocalUserUpdated")

        event.user?.let {
            Log.d(TAG, "updateLocalUser")
            launch { userSearchRepository.updateLocalUser(it) }
        }
    }

    fun onPhoneClicked(
        activity: d?,
        number: ExpandedPhoneNumber,
        type: OnPhoneClickedType,
        displayName: String
    ) {
        // selectedPhone is recorded before branching, and the calls below read the number and type
        // from it.
        selectedPhone = number to type
        when (type) {
            OnPhoneClickedType.Common -> {
                // The cast requires the devices state to be a TelephonyDevicesState; any other
                // value throws ClassCastException.
                val state = alternativeDevicesManager.telephonyDevicesState.value as TelephonyDevicesState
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
                        // emitted because StateFlow drops values equal to its current one, and
                        // Results, not being a data class, compares by identity.
                        val current = stateReadOnly.value as? SearchState.Results ?: return@launch
                        this@DialPadSearchMenuViewModel.state.emit(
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

            // Choosing a specific device places the call right away with that device type.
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
     * Every creation call is forwarded unchanged to the ProviderHolder.
     */
    internal class ViewModelFactory(viewModelProvider: SharedValue) : c0.b {

        private val delegate = ProviderHolder<DialPadSearchMenuViewModel>(viewModelProvider)

        override fun <T : ViewModel> a(modelClass: Class<T>): T {
            return delegate.a(modelClass)
        }

        override fun <T : ViewModel> b(modelClass: Class<T>, extras: CreationExtras): T {
            return delegate.b(modelClass, extras)
        }

        override fun <T : ViewModel> c(modelClass: KClass2<T>, extras: CreationExtras): T {
            return delegate.c(modelClass, extras)
        }
    }

    companion object {
        private const val TAG = "DialPadSearchMenuViewModel"
    }
}
