/*
 * Turns the call forwarding settings held by SettingsManager into CallForwardingEvent emissions on
 * one shared flow for a settings screen. Collectors started at construction watch three forwarding
 * numbers, three forwarding states and error events. Each state change goes through
 * handleCallForwarding, which emits either an off-state event or a number event, and for every
 * non-null state also calls updateCallRouting(false) on the telephony view model. User actions
 * record selectedType, the typed number fields and optionPosition before OpenDialog is emitted, so
 * the dialog can read them.
 */
package com.torrovo.ngtc.settings.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.CallForwardingType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CallForwardingEvent
import unnamed.AppDispatchers
import unnamed.ProviderHolder
import unnamed.ValueProvider

class CallForwardingViewModel(
    val settingsManager: SettingsManager,
    appDispatchers: AppDispatchers,
    private val telephonySettingsViewModel: TelephonySettingsVM
) : BaseViewModel(appDispatchers) {

    /**
     * Built with default arguments, so there is no replay and no extra buffer: emit waits for
     * active collectors, and an event emitted while nothing collects is lost.
     */
    private val _eventFlow = MutableSharedFlow<CallForwardingEvent>()
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * These lists only grow and are never cleared here. Each holds every distinct non-empty number
     * seen, in the order it arrived, and that order sets the dialog positions computed in
     * selectCallForwardingType.
     */
    val immediateNumbers = ArrayList<String>()
    val noAnswerNumbers = ArrayList<String>()
    val busyNumbers = ArrayList<String>()
    /**
     * Each toggle resets its field to "". onCallForwardingOptionsDialogDismiss reads these fields
     * to decide whether to re-emit an off-state event.
     */
    var immediateNumber = ""
    var noAnswerNumber = ""
    var busyNumber = ""
    /**
     * 0 means a voicemail option, 1 the other fixed option, and 2 or more a stored number at list
     * index position minus 2.
     */
    var optionPosition: Int = 0
    /**
     * Holds an enum name rather than the enum itself, so every check compares against
     * CallForwardingType.X.name.
     */
    var selectedType: String? = null

    init {
        Log.i(TAG, "init")

        Log.i(TAG, "collectImmediateCallForwardingNumber")
        launch {
            // A null or empty number is ignored entirely: no event is emitted and nothing is
            // stored.
            settingsManager.callForwardingNumber.collect {
                if (!it.isNullOrEmpty()) {
                    _eventFlow.emit(CallForwardingEvent.ImmediateNumber(it))
                    if (!immediateNumbers.contains(it)) {
                        immediateNumbers.add(it)
                    }
                }
            }
        }

        launch {
            settingsManager.noAnswerCallForwardingNumber.collect {
                Log.i(TAG, "collectNoAnswerCallForwardingNumber")
                if (!it.isNullOrEmpty()) {
                    // When no-answer forwarding goes to voicemail, an empty number is emitted
                    // instead and the real number is not added to noAnswerNumbers.
                    if (settingsManager.noAnswerCallForwardingState.value == CallForwardingType.VMNoAnswer) {
                        _eventFlow.emit(CallForwardingEvent.NoAnswerNumber(""))
                        return@collect
                    }
                    _eventFlow.emit(CallForwardingEvent.NoAnswerNumber(it))
                    if (!noAnswerNumbers.contains(it)) {
                        noAnswerNumbers.add(it)
                    }
                }
            }
        }

        launch {
            settingsManager.busyCallForwardingNumber.collect {
                Log.i(TAG, "collectBusyCallForwardingNumber")
                if (!it.isNullOrEmpty()) {
                    // The same voicemail rule applies to the busy slot, using VMBusy.
                    if (settingsManager.busyCallForwardingState.value == CallForwardingType.VMBusy) {
                        _eventFlow.emit(CallForwardingEvent.BusyNumber(""))
                        return@collect
                    }
                    _eventFlow.emit(CallForwardingEvent.BusyNumber(it))
                    if (!busyNumbers.contains(it)) {
                        busyNumbers.add(it)
                    }
                }
            }
        }
        launch {
            settingsManager.callForwardingState.collect {
                Log.i(TAG, "collectCallForwardingState: type = ${it?.name}")
                // A null state means this slot has no forwarding. It is passed as the base type
                // with state=true, so the off-state event is emitted and no routing update is
                // made.
                if (it == null) {
                    handleCallForwarding(CallForwardingType.Immediate, true)
                } else {
                    handleCallForwarding(it, false)
                }
            }
        }
        launch {
            settingsManager.noAnswerCallForwardingState.collect {
                Log.i(TAG, "collectNoAnswerCallForwardingState: type = ${it?.name}")
                if (it == null) {
                    handleCallForwarding(CallForwardingType.NoAnswer, true)
                } else {
                    handleCallForwarding(it, false)
                }
            }
        }
        launch {
            settingsManager.busyCallForwardingState.collect {
                Log.i(TAG, "collectBusyCallForwardingState: type = ${it?.name}")
                if (it == null) {
                    handleCallForwarding(CallForwardingType.Busy, true)
                } else {
                    handleCallForwarding(it, false)
                }
            }
        }

        launch {
            settingsManager.errorEvent.collect {
                _eventFlow.emit(CallForwardingEvent.ErrorEvent(it))
            }
        }
    }

    /**
     * Here state=true is the off path and emits the plain state event. With state=false, each base
     * type re-emits its slot's current number from SettingsManager. The three voicemail types emit
     * their event whatever the flag is.
     */
    private suspend fun handleCallForwarding(type: CallForwardingType?, state: Boolean) {
        Log.i(TAG, "handleCallForwarding: type = ${type?.name}")
        when (type) {
            CallForwardingType.Immediate -> {
                if (state)
                    _eventFlow.emit(CallForwardingEvent.ImmediateState)
                else
                    _eventFlow.emit(CallForwardingEvent.ImmediateNumber(settingsManager.callForwardingNumber.value))
            }
            CallForwardingType.NoAnswer -> {
                if (state)
                    _eventFlow.emit(CallForwardingEvent.NoAnswerState)
                else
                    _eventFlow.emit(CallForwardingEvent.NoAnswerNumber(settingsManager.noAnswerCallForwardingNumber.value))
            }
            CallForwardingType.Busy -> {
                if (state)
                    _eventFlow.emit(CallForwardingEvent.BusyState)
                else
                    _eventFlow.emit(CallForwardingEvent.BusyNumber(settingsManager.busyCallForwardingNumber.value))
            }

            CallForwardingType.VM -> _eventFlow.emit(CallForwardingEvent.VoiceMailState)
            CallForwardingType.VMNoAnswer -> _eventFlow.emit(CallForwardingEvent.NoAnswerNumber(""))
            CallForwardingType.VMBusy -> _eventFlow.emit(CallForwardingEvent.BusyNumber(""))
            else -> {}
        }
        // The routing update runs in its own coroutine, so this method returns without waiting for
        // updateCallRouting.
        if (!state) {
            viewModelScope.launch {
                telephonySettingsViewModel.updateCallRouting(false)
            }
        }
    }

    /**
     * If the dialog closes while the selected base type still has no typed number, that type's
     * off-state event is emitted. Nothing is emitted for a null selectedType or for any other
     * type.
     */
    fun onCallForwardingOptionsDialogDismiss() {
        Log.i(TAG, "onCallForwardingOptionsDialogDismiss")
        launch {
            if (selectedType != null) {
                if (selectedType == CallForwardingType.Immediate.name && immediateNumber.isEmpty()) {
                    _eventFlow.emit(CallForwardingEvent.ImmediateState)
                } else if (selectedType == CallForwardingType.Busy.name && busyNumber.isEmpty()) {
                    _eventFlow.emit(CallForwardingEvent.BusyState)
                } else if (selectedType == CallForwardingType.NoAnswer.name && noAnswerNumber.isEmpty()) {
                    _eventFlow.emit(CallForwardingEvent.NoAnswerState)
                }
            }
        }
    }

    fun selectCallForwardingType(callForwardingType: CallForwardingType) {
        this.selectedType = callForwardingType.name

        Log.i(TAG, "getCallForwardingOptionPosition for type: $callForwardingType")

        // Reads the stored forwarding type for the chosen slot. Any type other than the three base
        // types gives null, which falls through to position 1.
        val state = when (callForwardingType) {
            CallForwardingType.Immediate -> settingsManager.callForwardingState.value
            CallForwardingType.NoAnswer -> settingsManager.noAnswerCallForwardingState.value
            CallForwardingType.Busy -> settingsManager.busyCallForwardingState.value
            else -> null
        }

        // Positions 0 and 1 are fixed options; stored numbers start at position 2
        optionPosition = when (state) {
            // Example: if immediateNumbers is ["111","222"] and the current number is "222",
            // indexOf returns 1 and the position is 3. A number missing from the list gives -1 + 2
            // = 1.
            CallForwardingType.Immediate -> {
                immediateNumbers.indexOf(settingsManager.callForwardingNumber.value) + 2
            }

            CallForwardingType.NoAnswer -> {
                noAnswerNumbers.indexOf(settingsManager.noAnswerCallForwardingNumber.value) + 2
            }

            CallForwardingType.Busy -> {
                busyNumbers.indexOf(settingsManager.busyCallForwardingNumber.value) + 2
            }

            // Voicemail forwarding in any slot selects position 0.
            CallForwardingType.VM, CallForwardingType.VMNoAnswer, CallForwardingType.VMBusy -> 0
            else -> 1
        }

        Log.i(TAG, "openCallForwardingDialog")
        launch {
            _eventFlow.emit(CallForwardingEvent.OpenDialog)
        }
    }

    /**
     * Enabling clears the typed number, preselects position 1 and opens the dialog. Disabling
     * first awaits disableCallForwarding, then emits ImmediateState in the same coroutine, so the
     * event follows the setting change.
     */
    fun toggleAtOnce(enabled: Boolean) {
        selectedType = CallForwardingType.Immediate.name
        immediateNumber = ""
        if (enabled) {
            optionPosition = 1
            launch {
                _eventFlow.emit(CallForwardingEvent.OpenDialog)
            }
        } else {
            launch {
                settingsManager.disableCallForwarding()
                _eventFlow.emit(CallForwardingEvent.ImmediateState)
            }
        }
    }

    /**
     * Same flow as toggleAtOnce, applied to the busy slot.
     */
    fun toggleBusy(enabled: Boolean) {
        selectedType = CallForwardingType.Busy.name
        busyNumber = ""
        if (enabled) {
            optionPosition = 1
            launch {
                _eventFlow.emit(CallForwardingEvent.OpenDialog)
            }
        } else {
            launch {
                settingsManager.disableBusyCallForwarding()
                _eventFlow.emit(CallForwardingEvent.BusyState)
            }
        }
    }

    /**
     * Same flow as toggleAtOnce, applied to the no-answer slot.
     */
    fun toggleNoAnswer(enabled: Boolean) {
        selectedType = CallForwardingType.NoAnswer.name
        noAnswerNumber = ""
        if (enabled) {
            optionPosition = 1
            launch {
                _eventFlow.emit(CallForwardingEvent.OpenDialog)
            }
        } else {
            launch {
                settingsManager.disableNoAnswerCallForwarding()
                _eventFlow.emit(CallForwardingEvent.NoAnswerState)
            }
        }
    }

    /**
     * Takes one snapshot of all three states and replays them in order: immediate, no-answer,
     * busy. Each non-null state launches its own updateCallRouting(false), so one call can trigger
     * up to three routing updates.
     */
    fun updateCallForwarding() {
        Log.i(TAG, "updateCallForwarding")
        launch {
            val immediate = settingsManager.callForwardingState.value
            val noAnswer = settingsManager.noAnswerCallForwardingState.value
            val busy = settingsManager.busyCallForwardingState.value

            handleCallForwarding(immediate ?: CallForwardingType.Immediate, immediate == null)
            handleCallForwarding(noAnswer ?: CallForwardingType.NoAnswer, noAnswer == null)
            handleCallForwarding(busy ?: CallForwardingType.Busy, busy == null)
        }
    }

    /**
     * Creation is delegated to ProviderHolder wrapping the given provider.
     */
    class ViewModelFactory(
        provider: ValueProvider<CallForwardingViewModel>
    ) : ViewModelProvider.Factory by ProviderHolder<CallForwardingViewModel>(provider)

    companion object {
        private const val TAG = "CallForwardingViewModel"
    }
}
