/*
 * ViewModel behind a dial pad screen: it turns telephony connectivity, call-device settings and
 * cellular call state into state flows the view observes, and relays button clicks and
 * call-attempt outcomes as one-shot events. The init block registers with the event bus and starts
 * every collector, and onCleared unregisters. A call attempt goes through
 * startOutgoingCallIfPossible, which checks the dialed number and call manager state in a fixed
 * order and emits one ContactLoadState. localUser is filled once from the profile repository and
 * again whenever either event-bus subscriber receives a user.
 */
package com.torrovo.ngtc.dialpad.viewmodel

import androidx.lifecycle.ViewModelProvider

import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.callrouting.CallDevices
import com.torrovo.ngtc.cellular.CellularCallState
import com.torrovo.ngtc.dialpad.R
import com.torrovo.ngtc.dialpad.model.ErrorType
import com.torrovo.ngtc.domain.PhoneCallRepositoryImpl
import com.torrovo.ngtc.registrationmanager.TelephonyState

import kotlin.random.Random

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import net.mirivio.protobuf.call.AtcCallInfo

import unnamed.AppDispatchers
import unnamed.BaseViewModel
import unnamed.ButtonState
import unnamed.EmergencyDisclaimerGate
import unnamed.MockUser
import unnamed.MockUserSource
import unnamed.ProviderHolder
import org.greenrobot.eventbus.Subscribe
import unnamed.ContactLoadState
import unnamed.UserEvent
import unnamed.UserRecord
import unnamed.ValueProvider
import unnamed.isValidNumber

class DialPadViewModel(
    private val dispatcherProvider: AppDispatchers,
    private val mockUserSource: MockUserSource,
    val callManager: CallManager,
    private val cellularCallManager: CellularCallManager,
    private val phoneCallRepository: PhoneCallRepositoryImpl,
    private val emergencyDisclaimerGate: EmergencyDisclaimerGate,
    private val telephonyConnectivityManager: TelephonyConnectivityManager,
    private val appDataStore: AppDataStore,
    private val alternativeDevicesManager: AlternativeDevicesManager,
    private val localUserProfileRepository: LocalUserProfileRepository,
    private val eventBus: EventBus,
    ) : BaseViewModel(dispatcherProvider) {

    var pendingNumber: String = ""

    /**
     * Read when a call is attempted and reset by onClearNumber; no method here sets it to a digit
     * string, so the view must write it before calling startOutgoingCallIfPossible.
     */
    var dialedNumber: String = ""

    /**
     * These shared flows have no replay or buffer, so emit suspends until current collectors take
     * the value, and an event emitted while nothing collects is dropped.
     */
    private val _uiEvents = MutableSharedFlow<ContactLoadState>()
    private val clickEvents = MutableSharedFlow<ButtonEvent>()
    private val _longClickEvents = MutableSharedFlow<LongClickEvent>()

    private val isTelephonyConnected = MutableStateFlow(false)

    /**
     * Stays WEB_RTC until defaultCallDevice emits or setCallDevice is called.
     */
    val callDevice = MutableStateFlow(CallDevices.WEB_RTC) //Initial state of call device

    /**
     * All flags are false until telephonyDevicesState first emits.
     */
    private val callButtonState = MutableStateFlow(
        ButtonState(false, false, false),
    )

    val localUser = MutableStateFlow<User?>(null)

    init {
        // Registration must stay paired with unregister in onCleared, or the bus keeps delivering
        // to a cleared instance.
        eventBus.register(this)

        collectTelephonyState()

        collectCallDevicesState()

        collectOutgoingCallErrors()
        Log.i("DialPadViewModel", "collectCallDevicesChangeEvent")
        collectCallDevicesChangeEvent()

        Log.i("DialPadViewModel", "loadLocalUser")
        loadLocalUser()
    }

    /**
     * Collect telephony state changes and update isTelephonyConnected flow
     */
    private fun collectTelephonyState() {
        launch {
            telephonyConnectivityManager.telephonyState.collect(::handleUpdateTelephony)
        }
    }

    private fun handleUpdateTelephony(state: TelephonyState) {
        // Any state other than CONNECTED counts as disconnected.
        isTelephonyConnected.value = state == TelephonyState.CONNECTED
    }

    /**
     * Collect telephony devices state changes and update callButtonState flow
     */
    private fun collectCallDevicesState() {
        launch {
            alternativeDevicesManager.telephonyDevicesState.collect { telephonyDevicesState ->
                val isAlternativeNumber = telephonyDevicesState?.isCallDeviceAlternativeNumber == true
                val isDeskPhone = telephonyDevicesState?.isCallDeviceDeskphone == true
                val isEnabled = isAlternativeNumber || isDeskPhone
                callButtonState.value = ButtonState(isEnabled, isAlternativeNumber, isDeskPhone)
            }
        }
    }

    private fun collectOutgoingCallErrors() {
        launch {
            callManager.errorFromOutgoingCall.collect {
                // Every error from outgoing calls maps to the same error type, whatever it
                // carries.
                _uiEvents.emit(ContactLoadState.Error(ErrorType.UNABLE_MAKE_FIRST_CALL))
            }
        }
    }

    override fun onCleared() {
        eventBus.unregister(this)
        super.onCleared()
    }

    val uiFlow = _uiEvents.asSharedFlow()
    val clickFlow = clickEvents.asSharedFlow()
    val longClickFlow = _longClickEvents.asSharedFlow()

    /**
     * combine emits only after all three sources have emitted once; connected and canDial true
     * with state ANSWERED still yields false.
     */
    val isCallButtonEnabled = combine(isTelephonyConnected, callManager.canDial, cellularCallManager.state) { connected, canDial, state ->
        connected && canDial && state != CellularCallState.ANSWERED
    }

    val callButtonStateFlow = callButtonState.asStateFlow()

    val callDeviceFlow = callDevice.asStateFlow()

    fun onButtonClick(buttonId: Int) {
        Log.u("DialPadViewModel", "Button clicked with id: $buttonId")
        launch {
            // Ids other than these two are ignored.
            when (buttonId) {
                R.id.delete_button -> clickEvents.emit(ButtonEvent.DeleteButtonEvent)
                R.id.dialpadDigits -> clickEvents.emit(ButtonEvent.DigitsButtonEvent)
            }
        }
    }

    fun onLongClick(buttonId: Int): Boolean {
        Log.u("DialPadViewModel", "Long click with id: $buttonId")
        // Returning true consumes the delete long click; the digits case returns false so the view
        // still treats the gesture as not handled.
        return when (buttonId) {
            R.id.delete_button -> {
                launch { _longClickEvents.emit(LongClickEvent.DeleteLongClickEvent) }
                true
            }

            R.id.dialpadDigits -> {
                launch { _longClickEvents.emit(LongClickEvent.DigitsLongClickEvent) }
                false
            }

            else -> {
                false
            }
        }
    }

    sealed class ButtonEvent {
        object DigitsButtonEvent : ButtonEvent()
        object DeleteButtonEvent : ButtonEvent()
    }

    sealed class LongClickEvent {
        object DigitsLongClickEvent : LongClickEvent()
        object DeleteLongClickEvent : LongClickEvent()
    }

    fun onClearNumber() {
        launch {
            // The number is cleared and Idle emitted 200 ms after this call returns, not
            // immediately.
            delay(200)
            dialedNumber = ""
            _uiEvents.emit(ContactLoadState.Idle)
        }
    }

    fun onViewCreated() {
        val mockUsers = mockUserSource.mockUsers
        var allUsers = mockUsers
        // (0..10).count() is 11, so allUsers ends up as 12 copies of mockUsers; 5 mock users give
        // 60 entries.
        repeat((0..10).count()) {
            allUsers = allUsers + mockUsers
        }
        val users = ArrayList<MockUser>()
        for (user in allUsers) {
            users.add(
                user.copy().apply {
                    // Each name gets a random suffix from 0 to 999, so two entries can still share
                    // a name.
                    fullName = "${user.fullName}_${Random.nextInt(1000)}"
                },
            )
        }
        launch {
            _uiEvents.emit(ContactLoadState.Success(users))
        }
    }

    /**
     * Checks run in a fixed order and only the first failing one is reported: a blank number gives
     * BLANK_NUMBER even if no call is allowed, and Loading is emitted only when every call check
     * passes but the disclaimer has not been accepted.
     */
    fun startOutgoingCallIfPossible(emergencyCallDisclaimerAccepted: Boolean) {
        launch(dispatcherProvider.io) {
            emergencyDisclaimerGate.execute {
                // The qualified launch starts the work through the view model's own launch from
                // inside the gate's block.
                this@DialPadViewModel.launch {
                    val disclaimerAccepted =
                        emergencyCallDisclaimerAccepted || appDataStore.isEmergencyCallDisclaimerAgreed()
                    // The result arrives through the callback, and dialedNumber is read only then,
                    // so edits made before it fires are the ones checked.
                    phoneCallRepository.isInitiatePhoneCallAllowed({ initiateCallAllowed ->
                        launch {
                            if (dialedNumber.isBlank()) {
                                _uiEvents.emit(ContactLoadState.Error(ErrorType.BLANK_NUMBER))
                            } else if (!dialedNumber.isValidNumber()) {
                                _uiEvents.emit(ContactLoadState.Error(ErrorType.INVALID_NUMBER))
                            } else if (callManager.isSecondCallInitiated) {
                                _uiEvents.emit(ContactLoadState.Error(ErrorType.UNABLE_MAKE_THIRD_CALL))
                            } else if (callManager.isCallInitiated.value && !callManager.isNewCallAvailable()) {
                                _uiEvents.emit(ContactLoadState.Error(ErrorType.UNABLE_MAKE_SECOND_CALL))
                            } else if (!initiateCallAllowed) {
                                _uiEvents.emit(ContactLoadState.Error(ErrorType.UNABLE_MAKE_FIRST_CALL))
                            } else if (!disclaimerAccepted) {
                                _uiEvents.emit(ContactLoadState.Loading)
                            } else {
                                _uiEvents.emit(ContactLoadState.Done)
                            }
                        }
                    }, 1500L)
                }
            }
        }
    }

    /**
     * Persists the choice through callManager but leaves the callDevice flow unchanged;
     * setCallDevice does the reverse.
     */
    fun saveCallDevice(callDevice: CallDevices) {
        callManager.saveDefaultCallDevice(callDevice)
        Log.i("Stored callPosition", "$callDevice")
    }

    fun setCallDevice(callDevice: CallDevices) {
        this.callDevice.value = callDevice
    }

    @Subscribe
    fun onLocalUserInitialized(event: UserEvent) {
        // Events without a user are ignored, leaving localUser as it was.
        val user = event.user ?: return
        Log.d("DialPadViewModel", "updateLocalUser")
        launch {
            localUser.value = user
        }
    }

    @Subscribe
    fun onLocalUserUpdated(event: UserRecord) {
        val user = event.user ?: return
        Log.d("DialPadViewModel", "updateLocalUser")
        launch {
            localUser.value = user
        }
    }

    private fun collectCallDevicesChangeEvent() {
        launch {
            // Every emission overwrites callDevice, including a value set earlier through
            // setCallDevice.
            alternativeDevicesManager.defaultCallDevice.collect { position ->
                val callDevicesType = when (position?.name) {
                    AtcCallInfo.Targets.WebRTC -> CallDevices.WEB_RTC
                    AtcCallInfo.Targets.Desk -> CallDevices.DESK_PHONE
                    AtcCallInfo.Targets.Cell -> CallDevices.CELL
                    AtcCallInfo.Targets.Other -> CallDevices.WEB_RTC
                    null -> CallDevices.WEB_RTC
                    else -> CallDevices.WEB_RTC
                }
                callDevice.value = callDevicesType
                Log.i("DialPadViewModel", "defaultCallDevice changed to : ${callDevice.value} ")
            }
        }
    }

    private fun loadLocalUser() {
        // Runs on the io dispatcher and can race with the event-bus subscribers; whichever writes
        // localUser last decides its value.
        launch(dispatcherProvider.io) {
            val user = localUserProfileRepository.getLocalUser()
            localUser.value = user
            Log.i("DialPadViewModel", "localUser: $user")
        }
    }

    /**
     * Factory behaviour is delegated to a ProviderHolder built from the given provider, so view
     * models come from that provider.
     */
    class ViewModelFactory(provider: ValueProvider<DialPadViewModel>) :
        ViewModelProvider.Factory by ProviderHolder<DialPadViewModel>(provider)
}
