/*
 * Turns the call action and parameters given to the shared call screen into one-off navigation
 * events, which the UI collects from eventsFlow. onCallAction maps the action to one of the open
 * methods, and UI code can also call the public ones directly. Each of these methods emits one
 * SharedCallEvent inside a coroutine started by launch, and most of them also log. The nested
 * Factory is built by Dagger assisted injection. It takes the action and parameters at runtime,
 * gets CallManager and the dispatchers by injection, and passes all four to the constructor.
 */
package com.torrovo.ngtc.activecall.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.activecall.model.CallAction
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CallParameters
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.SharedCallEvent

class SharedCallViewModel(
    private val callAction: CallAction,
    private val callParams: CallParameters,
    internal val callManager: CallManager,
    dispatchers: CoroutineDispatchers
) : BaseViewModel(dispatchers) {

    /**
     * With replay = 0, an event emitted while nothing collects is not kept for later subscribers,
     * so the screen should collect eventsFlow before it calls onCallAction.
     */
    private val _events = MutableSharedFlow<SharedCallEvent>(replay = 0)
    /**
     * A read-only view, so only this view model can emit.
     */
    val eventsFlow: SharedFlow<SharedCallEvent> = _events.asSharedFlow()

    var currentCallId: String = ""

    /** The digits typed on the in-call keypad so far, so that a new keypad starts with them. */
    var callerPhoneNumber: String = ""

    /**
     * Every CallAction value leads to exactly one emitted event. NONE still emits Unknown after a
     * warning, so the collector always gets something to react to.
     */
    fun onCallAction() {
        when (callAction) {
            CallAction.NONE -> {
                Log.w(TAG, "CallAction was not defined")
                launch {
                    _events.emit(SharedCallEvent.Unknown)
                }
            }
            // Both outgoing variants open the same screen, but the action is passed on so the
            // event still tells them apart.
            CallAction.OUTGOING_CALL, CallAction.OUTGOING_CALL_FROM_NOTIFICATION ->
                openOutgoingCallScreen(callAction)
            // These branches take the call id from callParams rather than from currentCallId.
            CallAction.PULL_REMOTE_CALL ->
                openPullRemoteCallScreen(callParams.callId)
            CallAction.ANSWERED_CALL ->
                openAnsweredCallScreen(callParams.callId)
            CallAction.INCOMING_CALL ->
                openIncomingCallScreen()
            CallAction.INITIATED_CALL ->
                openActiveCallScreen(callParams.callId)
            CallAction.CALLS_LIST ->
                openCallsListScreen()
        }
    }

    private fun openIncomingCallScreen() {

        Log.i(TAG, "openIncomingCallScreen(): callId =\"${callParams.callId}\", isSecondCall = ${callParams.isSecondCall}")
        launch {
            // isSecondCall is passed on with the id, so the screen can show an incoming call on
            // top of one already running.
            _events.emit(SharedCallEvent.IncomingCall(callParams.callId, callParams.isSecondCall))
        }
    }

    fun openPullRemoteCallScreen(callId: String) {
        Log.i(TAG, "openPullRemoteCallScreen(): callId =\"$callId\"")
        launch {
            _events.emit(SharedCallEvent.PullRemoteCall(callId))
        }
    }

    fun openAnsweredCallScreen(callId: String) {
        Log.i(TAG, "openAnsweredCallScreen(): callId =\"$callId\"")
        launch {
            callManager.isSecondCallInitiated
            _events.emit(SharedCallEvent.AnsweredCall(callId))
        }
    }

    private fun openOutgoingCallScreen(action: CallAction) {
        Log.i(TAG, "openOutgoingCallScreen()")

        launch {
            // The number and display name come from callParams, not from callerPhoneNumber.
            _events.emit(SharedCallEvent.OpenOutgoingCall(callParams.phoneNumber, action, callParams.displayName))
        }
    }

    fun openActiveCallScreen(callId: String) {
        Log.i(TAG, "openActiveCallScreen(): callId =\"$callId\"")

        launch {
            _events.emit(SharedCallEvent.ActiveCall(callId))
        }
    }

    fun openCallsListScreen() {
        Log.i(TAG, "openCallsListScreen()")

        launch {
            _events.emit(SharedCallEvent.CallsList)
        }
    }

    fun openNewCallScreen() {
        Log.i(TAG, "openNewCallScreen()")

        launch {
            _events.emit(SharedCallEvent.NewCall)
        }
    }

    fun openTransferCurrentCallScreen() {
        Log.i(TAG, "openTransferCurrentCallScreen()")
        launch {
            _events.emit(SharedCallEvent.TransferCurrentCall)
        }
    }

    fun showCallStatistics() {
        launch {
            _events.emit(SharedCallEvent.CallStatistics)
        }
    }

    /**
     * isRemote is passed through unchanged inside the Participants event.
     */
    fun showParticipants(isRemote: Boolean) {
        launch {
            _events.emit(SharedCallEvent.Participants(isRemote))
        }
    }

    class Factory @AssistedInject constructor(
        @Assisted("callAction")
        private val callAction: CallAction,
        @Assisted("callParams")
        private val callParams: CallParameters,
        private val callManager: CallManager,
        private val dispatchers: CoroutineDispatchers
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other class throws IllegalArgumentException, so the unchecked cast below only
            // ever sees a SharedCallViewModel.
            require(modelClass == SharedCallViewModel::class.java)
            return SharedCallViewModel(
                callAction,
                callParams,
                callManager,
                dispatchers
            ) as T
        }

        @dagger.assisted.AssistedFactory
        interface AssistedFactory {
            fun create(
                @Assisted("callAction")
                callAction: CallAction,
                @Assisted("callParams")
                callParams: CallParameters
            ): Factory
        }
    }

    companion object {
        private const val TAG = "SharedCallViewModel"
    }
}
