/*
 * Keeps a state flow holding one screen state per live call for a calls list, rebuilt from scratch
 * whenever something about the calls may have changed. Rebuilds are started by emissions of the
 * repository's call and polls flows and by the event-bus handlers. Each rebuild cancels the one
 * before it, drops terminated calls from callManager.currentCalls, sorts the rest with
 * callsListHelper and maps each through getScreenState. The view model registers on the event bus
 * at construction and unregisters in onCleared. Terminate and end events also clear the
 * list-screen-open flag on callManager once two or fewer items remain.
 */
package com.torrovo.ngtc.activecall.viewmodel

import android.os.SystemClock
import android.util.Log

import androidx.lifecycle.ViewModelProvider

import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.call.Call
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.avatars.UserAvatarSize

import java.util.Calendar

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import unnamed.BaseViewModel
import unnamed.CallBooleanEvent
import unnamed.CallDataEvent
import unnamed.CallEvent
import unnamed.CallEventWrapper
import unnamed.CallStringEvent
import unnamed.CallsListHelper
import unnamed.CallsListItemScreenState
import unnamed.CoroutineDispatchers
import unnamed.ProviderViewModelFactory
import unnamed.ValueProvider
import com.torrovo.ngtc.R
import org.greenrobot.eventbus.Subscribe
import unnamed.UserAvatarInfo

class CallsListViewModel(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val phoneCallRepository: PhoneCallRepository,
    private val eventBus: EventBus,
    private val alternativeDevicesManager: AlternativeDevicesManager,
    private val appResources: AppResources,
    private val toCommonModulesNavigator: ToCommonModulesNavigator,
    private val callsListHelper: CallsListHelper,
    private val callManager: CallManager,
) : BaseViewModel(coroutineDispatchers) {
    /**
     * Only updatePhoneCalls writes this, and it always replaces the whole list at once; items
     * follow the order from sortCallQueue.
     */
    private val callsState = MutableStateFlow<List<CallsListItemScreenState>>(emptyList())
    val callsFlow = callsState.asStateFlow()

    /**
     * A first rebuild is started before any emission arrives, so the list fills even if neither
     * flow emits.
     */
    init {
        updatePhoneCalls()
        launch {
            // The emitted values are ignored; each emission just rereads callManager.currentCalls.
            phoneCallRepository.call
                .collect { queue ->
                    updatePhoneCalls()
                }
        }

        launch {
            phoneCallRepository.polls
                .collect { pollTuple ->
                    updatePhoneCalls()
                }
        }
        // Needed for the @Subscribe handlers below to receive events; onCleared undoes it.
        eventBus.register(this)
    }

    /**
     * Derives every flag and label for one call from callManager, alternativeDevicesManager and
     * the call's own fields.
     */
    private suspend fun getScreenState(
        call: Call?,
    ): CallsListItemScreenState {
        val alternativeDevicesState = alternativeDevicesManager.getIncomingCallDevicesState(
            call?.callId ?: ""
        )
        val isEstablished = CallStateEnum.isLocalCallEstablished(call)
        // A remote call counts as held only when its holding flag is true; null is treated as
        // false.
        val isHeld = call?.isRemote == true && call.holding == true
        val isHoldState = call?.state?.name == "Holding" || isHeld
        val isHeldLocal = CallStateEnum.isLocalCallHoldState(call) || isHeld

        // When the call has no peer user, the caller comes from the incoming call instead.
        val caller = call?.peerUser ?: callManager.incomingCall?.peerUser
        val callerAvatarInitials = caller?.initials
        val callerAvatarColor = caller?.avatarColor
        val userAvatarInfo = UserAvatarInfo(
            callerAvatarInitials,
            callerAvatarColor,
            UserAvatarSize.AVATAR_88
        )
        // These are the call manager's checks without a call id, so this value is the same for
        // every item; it feeds only canHangup.
        val isHoldAvailable = callManager.isHoldAvailable() || callManager.isRetrieveAvailable()
        val isHangupAvailable = callManager.canHangup(call?.callId ?: "")
        val isPushCallToDeskAvailable = callManager.isPushCallToDeskAvailable(call!!.callId.toString())
        val isActiveCallPushToDeskAvailable = CallStateEnum.isLocalCallEstablished(call) && isPushCallToDeskAvailable
        val isPushCallToAlternativeAvailable = callManager.isPushCallToAlternativeAvailable(call.callId.toString())
        val isActiveCallPushToAlternativeAvailable = CallStateEnum.isLocalCallEstablished(call) && isPushCallToAlternativeAvailable
        val isCallCallback = alternativeDevicesState?.isDeskPhoneAvailable == true
        val isAlternativeCallback = alternativeDevicesState?.isAlternativeAvailable == true
        val mergedCall = callManager.isMergedCall(call)
        val isSwapAvailable = callManager.canSwapWithCallId(call.callId ?: "")
        // A remote call can be retrieved only while it is holding, and then the check is per call
        // id. A local call uses the check with no id. Example: a remote call with holding false
        // gives false without asking callManager.
        val isRetrieveAvailable = call.run {
            if (isRemoteValue()) {
                if (holding == true) {
                    callManager.isRetrieveAvailable(callId ?: "")
                } else {
                    false
                }
            } else {
                callManager.isRetrieveAvailable()
            }
        }
        // The mirror of the retrieve check: a holding remote call gives false, and a non-holding
        // remote call asks with its id.
        val isHoldAvailableForCall = call.run {
            if (isRemoteValue()) {
                if (holding == true) {
                    false
                } else {
                    callManager.isHoldAvailable(callId ?: "")
                }
            } else {
                callManager.isHoldAvailable()
            }
        }
        val isPullAvailable = callManager.canPull(call?.callId ?: "")
        val isAnswerAvailable = callManager.canAnswer(call?.callId ?: "")
        val callState = CallStateEnum.newInstance(call)
        // The first matching branch wins. Example: a remote ActiveRemote call that can be answered
        // shows the Active label even when holding is true, because that branch comes before the
        // on-hold one.
        val stateName = call.run {
            when {
                callState == CallStateEnum.Active -> appResources.getString(R.string.res_Active)
                isRemoteValue() && callState == CallStateEnum.ActiveRemote && isAnswerAvailable -> appResources.getString(R.string.res_Active)
                isRemoteValue() && holding == true -> appResources.getString(R.string.res_RemoteCallOnHold)
                isRemoteValue() && callState == CallStateEnum.ActiveRemote && !isAnswerAvailable -> appResources.getString(R.string.res_RemoteCall)
                callState == CallStateEnum.Ringing -> appResources.getString(R.string.res_IncomingCall)
                CallStateEnum.localCallHoldStates.contains(callState) -> appResources.getString(R.string.res_OnHold)
                else -> ""
            }
        }
        val callId = call.callId ?: ""
        val state = call.state
        // A base of 0 becomes the current elapsedRealtime, so the timer starts at zero. A null
        // base becomes 0.
        val callTimerBase = callManager.currentCallTimeBase.run {
            when {
                this == 0L -> SystemClock.elapsedRealtime()
                this == null -> 0L
                else -> {
                    // shift the wall-clock based time base onto the elapsedRealtime clock
                    val callDuration = SystemClock.elapsedRealtime() - Calendar.getInstance().timeInMillis
                    // Example: a base 5000 ms before the current wall time becomes elapsedRealtime
                    // minus 5000, so the timer shows five seconds.
                    this + callDuration
                }
            }
        }
        val currentCallId = callManager.currentCallId
        val participants = call.participants
        val peerUser = caller ?: User("")
        val peerDisplayName = caller?.displayName ?: ""
        val establishedTime = call.establishedTime
        // This needs hold or retrieve to be available globally and the call to be established. The
        // call must also not be held locally unless it is in a hold state. No second call may be
        // being initiated.
        val canHangup =
            isHoldAvailable && isEstablished && (!isHeldLocal || isHoldState) && !callManager.isSecondCallInitiated
        return CallsListItemScreenState(call, callId, state, callTimerBase, isEstablished, participants, peerUser,
            peerDisplayName, establishedTime, isHoldState, canHangup, isHeldLocal, userAvatarInfo,
            isHangupAvailable, isActiveCallPushToDeskAvailable, isActiveCallPushToAlternativeAvailable,
            isCallCallback, isAlternativeCallback, mergedCall,  isSwapAvailable,
            isAnswerAvailable, isRetrieveAvailable, isHoldAvailableForCall,
            isPullAvailable, callState, stateName
        )
    }

    /**
     * The manager terminates the call first, so the rebuild that follows reads calls without it.
     */
    fun terminateCall(callId: String) {
        callManager.terminateCall(callId)
        updatePhoneCalls()
            if(callsState.value.size <= 2) {
                setCallListScreenOpen(false)
            }
    }

    /**
     * The flag lives on callManager, not in this view model, so other holders of callManager see
     * it.
     */
    fun setCallListScreenOpen(isOpen: Boolean) {
        callManager.isCallListScreenOpen = isOpen
    }

    /** The rebuild under way; a newer one replaces it, so that a list read before a change can't land last. */
    private var updateJob: Job? = null

    /**
     * Synchronized so that the cancel and the replacement of updateJob happen as one step when
     * collectors and event-bus handlers call in together.
     */
    @Synchronized
    fun updatePhoneCalls() {
        updateJob?.cancel()
        updateJob = launch {
            // Terminated calls are filtered out before sorting, so they never reach
            // getScreenState.
            val queue = callsListHelper.sortCallQueue(
                callManager.currentCalls
                    .filter {
                        val itemState = CallStateEnum.newInstance(it)
                        itemState != CallStateEnum.Terminated
                    }
            )
            // Every item is mapped inside the job, so a cancelled rebuild does not write a partial
            // list.
            callsState.update { queue.map { getScreenState(it) } }
        }

    }

    /**
     * The event's value is not read; any end event triggers a rebuild and the size check.
     */
    @Subscribe
    fun onCallEnded(event: CallBooleanEvent) {
        updatePhoneCalls()
        if(callsState.value.size <= 2) {
            setCallListScreenOpen(false)
        }
    }

    @Subscribe
    fun onCallStateChanged(event: CallEventWrapper) {
        val call = event.call
        val callId = call?.callId
        // A null call is only logged and does not trigger a rebuild.
        if(call == null) {
            Log.w("CallsListViewModel", "onCallStateChanged: The Call is null or remote")
            return
        }
        updatePhoneCalls()
    }

    @Subscribe
    fun onCallTerminated(event: CallStringEvent) {
        updatePhoneCalls()
        if(callsState.value.size <= 2) {
            setCallListScreenOpen(false)
        }
    }

    /**
     * The event data is not used; the call list is reread from callManager.
     */
    @Subscribe
    fun onIncomingCallReceived(event: CallDataEvent) {
        updatePhoneCalls()
    }

    @Subscribe
    fun onPeerUserUpdatedEvent(event: CallEvent) {
        updatePhoneCalls()
    }

    /**
     * Unregistering first stops event handlers from launching rebuilds while the view model is
     * being cleared.
     */
    override fun onCleared() {
        eventBus.unregister(this)
        super.onCleared()
    }

    /**
     * Creation is delegated to ProviderViewModelFactory, which is given the injected provider.
     */
    class Factory(
        provider: ValueProvider<CallsListViewModel>,
    ) : ViewModelProvider.Factory by ProviderViewModelFactory<CallsListViewModel>(provider)
}
