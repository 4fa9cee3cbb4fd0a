/*
 * Keeps the app's view of up to two calls in slots, plus one incoming call, in step with the phone
 * call repository, and exposes that view as state flows, one-shot event flows and getters for the
 * call screens. Event bus subscribers and user commands (dial, answer, hold, swap, merge, pull,
 * push, transfer) both launch their work in appScope. They refresh the currentCalls snapshot
 * through getCalls before they reassign firstCall, secondCall and currentCallId. State change
 * events go through an unbounded channel to a single consumer, and events for a call outside both
 * slots first wait for a running dial through dialJob. Most paths end by recomputing canDial from
 * the repository.
 */
package com.torrovo.ngtc.activecall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AppNotificationManager
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.daggercore.providers.SoundManager
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.call.Call
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.circuit.sdk.rtc.PeerConnectionManager
import com.torrovo.ngtc.activecall.model.CallAction
import com.torrovo.ngtc.callrouting.CallDevices
import com.torrovo.ngtc.R
import com.torrovo.ngtc.domain.PhoneCallRepositoryImpl
import com.torrovo.ngtc.util.VisibilityStateData
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.mirivio.protobuf.call.AtcCallInfo
import unnamed.CallBooleanEvent
import unnamed.CallEventWrapper
import unnamed.CallStringEvent
import unnamed.CoroutineScopeHolder
import unnamed.CallDataEvent
import unnamed.ParticipantEvent
import unnamed.PhoneAccountManager
import unnamed.StringBooleanEvent
import unnamed.ResourceIds2 as StringResIds
import org.greenrobot.eventbus.Subscribe
import unnamed.TelephonyDataEvent

/**
 * Registers itself on the event bus when built, so it gets events for as long as that registration
 * lasts. The mutable fields below are read and written both by the subscriber callbacks and by
 * coroutines launched in appScope, so a field read after a suspension point may have been changed
 * by another path in the meantime.
 */
class DefaultCallManager constructor(
    private val context: Context,
    private val eventBus: EventBus,
    private val appScope: CoroutineScopeHolder,
    private val soundManager: SoundManager,
    private val phoneCallRepository: PhoneCallRepositoryImpl,
    private val localUser: LocalUserProfileRepository,
    private val callNavigator: ToCommonModulesNavigator,
    private val mainNavigator: ToAppModuleNavigator,
    private val networkManager: NetworkManager,
    private val peerConnectionManager: PeerConnectionManager,
    private val resources: AppResources,
    private val appVisibilityStateData: VisibilityStateData,
    private val phoneAccountManager: Lazy<PhoneAccountManager>,
    private val alternativeDeviceManager: AlternativeDevicesManager,
    private val appNotificationManager: AppNotificationManager,
    private val cellularCallManager: CellularCallManager
) : CallManager {

    /**
     * Set while a pull of a remote call is in progress. During that time handleOnCallStateChanged
     * treats a local call entering an initiated state, other than the current call, as the pulled
     * call and reports success for it.
     */
    private var isPullAllowed: Boolean = false

    /**
     * Counts handled state changes; it only appears in log lines, where it ties the previous-state
     * and new-state logs of one event together.
     */
    private var stateChangeCount = 0

    /**
     * Coroutine of the latest dial. A new dial cancels it, awaitDialOf joins it, and
     * releaseAfterCallEnded leaves the first slot alone while it is still active.
     */
    private var dialJob: Job? = null

    /**
     * Set from outside; openInitiatedCallIfNeeded reopens the initiated call screen only when this
     * is true.
     */
    override var isCallScreenOpen: Boolean = false
    override var isCallListScreenOpen: Boolean = false

    /**
     * The two call slots. Their ids drive every when (callId) dispatch in this class, and an empty
     * slot gives an empty id.
     */
    override var firstCall: Call? = null
    override var secondCall: Call? = null
    /**
     * The call being announced, or null. It is cleared on answer, decline or the end of that call.
     */
    override var incomingCall: Call? = null

    // Call state events are handled one after another in the order they arrive
    private val callStateChannel = Channel<CallEventWrapper>(Channel.UNLIMITED)

    /**
     * The single consumer is the only reader of callStateChannel, so handleCallStateChangeEvent
     * handles one event at a time. When it suspends, for example while joining a dial, later
     * events queue behind it rather than overtaking it.
     */
    init {
        eventBus.register(this)

        appScope.launch {
            for (event in callStateChannel) {
                handleCallStateChangeEvent(event)
            }
        }
    }

    /**
     * Compared with the id of an ended call that is in neither slot; a match releases that call
     * through releaseAfterCallEnded and clears this field.
     */
    private var terminatingCallId = ""
    /**
     * Id of the last incoming call that ended unanswered; handleEndCall's terminating-call branch
     * skips an id equal to it, so that call is not released a second time.
     */
    private var lastEndedIncomingCallId = ""

    /**
     * Id of the call the screen focuses on, normally firstCallId or secondCallId. currentCall,
     * currentCallState, isCurrentCallHeld and isCurrentCallMuted all dispatch on it, and empty
     * means no call is selected.
     */
    override var currentCallId: String = ""

    /**
     * Snapshot of the repository's call list, replaced only by getCalls. The getters read this
     * snapshot, so they are only as fresh as the last refresh.
     */
    override var currentCalls: List<Call> = emptyList()
        private set

    /**
     * True when the last snapshot holds any call, local or remote.
     */
    private val _isOnCall = MutableStateFlow(false)
    override val isOnCallFlow: StateFlow<Boolean> = _isOnCall.asStateFlow()

    /**
     * Evaluated once at construction, when both slots are still empty, so it starts as an empty
     * string and nothing shown here updates it.
     */
    override var currentCallPeerUserName: String = currentCall?.peerUser?.displayName ?: ""

    /**
     * Carries string resource ids for the UI to show. A MutableSharedFlow built with no arguments
     * has no replay and no buffer: emit suspends until every collector has taken the value, and
     * the value is dropped when no one collects.
     */
    private val _errorEvent = MutableSharedFlow<Int>()
    override val errorEvent: SharedFlow<Int> = _errorEvent.asSharedFlow()

    private val _errorFromOutgoingCall = MutableSharedFlow<Int>()
    override val errorFromOutgoingCall: SharedFlow<Int> = _errorFromOutgoingCall.asSharedFlow()

    private val _endCallEvent = MutableSharedFlow<String>()
    override val endCallEvent: SharedFlow<String> = _endCallEvent.asSharedFlow()

    private val _endIncomingCallEvent = MutableSharedFlow<Boolean>()
    override val endIncomingCallEvent: SharedFlow<Boolean> = _endIncomingCallEvent.asSharedFlow()

    private val _pullCallSuccessEvent = MutableSharedFlow<Boolean>()
    override val isPullCallSuccessEvent: SharedFlow<Boolean> = _pullCallSuccessEvent.asSharedFlow()

    private val _remoteCallEvent = MutableSharedFlow<Unit>()
    override val remoteCallEvent: SharedFlow<Unit> = _remoteCallEvent.asSharedFlow()

    /**
     * True from the start of a dial, or from a slot's first initiated state, until the last call
     * is released or declined. startCall uses it to choose between adding a new call and opening
     * the outgoing call screen.
     */
    private val _isCallInitiated = MutableStateFlow(false)
    override val isCallInitiated: StateFlow<Boolean> = _isCallInitiated.asStateFlow()

    /**
     * Last mapped state of each slot. A change from Idle into an initiated state is what starts
     * ActiveCallService through handleInitiatedCallState.
     */
    private val _firstCallState = MutableStateFlow(CallStateEnum.Idle)
    override val firstCallState: StateFlow<CallStateEnum> = _firstCallState.asStateFlow()

    private val _secondCallState = MutableStateFlow(CallStateEnum.Idle)
    override val secondCallState: StateFlow<CallStateEnum> = _secondCallState.asStateFlow()

    /**
     * Mute flags for each slot. They are set from self-mute events and swapped together with the
     * calls in swapCall, and updateCallMuteState compares the current slot's flag with the local
     * audio track.
     */
    private val _firstCallMuted = MutableStateFlow(false)
    override val isFirstCallMuted: StateFlow<Boolean> = _firstCallMuted.asStateFlow()

    private val _secondCallMuted = MutableStateFlow(false)
    override val isSecondCallMuted: StateFlow<Boolean> = _secondCallMuted.asStateFlow()

    /**
     * Held flags for each slot, set from the results of hold and retrieve. isCurrentCallHeld also
     * treats the call's own holding field as held.
     */
    private val _firstCallHeld = MutableStateFlow(false)
    override val isFirstCallHeld: StateFlow<Boolean> = _firstCallHeld.asStateFlow()

    private val _secondCallHeld = MutableStateFlow(false)
    override val isSecondCallHeld: StateFlow<Boolean> = _secondCallHeld.asStateFlow()

    private val _callTransferred = MutableSharedFlow<Boolean>()
    override val isCallTransferred: SharedFlow<Boolean> = _callTransferred.asSharedFlow()

    /**
     * True while a remote call is being shown. Any local state change resets it, and so does the
     * end of the last remote call.
     */
    private val _remoteCall = MutableStateFlow(false)
    override val isRemoteCall: StateFlow<Boolean> = _remoteCall.asStateFlow()

    private val _canPullRemoteCall = MutableStateFlow(false)
    override val canPullRemoteCall: StateFlow<Boolean> = _canPullRemoteCall.asStateFlow()

    private val _updateCallScreenEvent = MutableSharedFlow<Boolean>()
    override val updateCallScreenEvent: SharedFlow<Boolean> = _updateCallScreenEvent.asSharedFlow()

    /**
     * Starts true; canDial sets it to false only when the repository gives no reason to allow a
     * new call.
     */
    private val _canDial = MutableStateFlow(true)
    override val canDial: StateFlow<Boolean> = _canDial.asStateFlow()

    private val pendingCall = MutableStateFlow<Call?>(null)

    /**
     * Resolved on first use, so the resource is read only once a forwarded title is needed.
     */
    private val forwardedTitlePrefix: String by lazy {
        resources.getString(R.string.res_Forwarded)
    }

    /**
     * Used by currentCallNumber and firstCallNumber while the call's peer has no number yet, for
     * example right after dial; a released call clears it.
     */
    private var lastDialedNumber: String = ""

    /**
     * The slots are checked first, and an id in neither slot is looked up in the snapshot. With
     * currentCallId empty and the first slot empty, the first branch matches and the result is
     * null.
     */
    override val currentCall: Call?
        get() = when (currentCallId) {
            firstCallId -> firstCall
            secondCallId -> secondCall
            else -> currentCalls.firstOrNull { it.callId == currentCallId }
        }

    /**
     * The first slot is active unless a second call exists and the first call is on local hold, in
     * which case the second slot is active. isSecondCallInitiated also counts a second incoming
     * call, so a held first call with an incoming call and an empty second slot gives null.
     */
    override val activeCall: Call?
        get() = if (isSecondCallInitiated && !CallStateEnum.isLocalCallHoldState(firstCall)) {
            firstCall
        } else if (isSecondCallInitiated && CallStateEnum.isLocalCallHoldState(firstCall)) {
            secondCall
        } else {
            firstCall
        }

    /**
     * An empty first slot gives an empty id. Because an unselected currentCallId is also empty,
     * when (currentCallId) then takes the firstCallId branch.
     */
    override val firstCallId: String
        get() = firstCall?.callId ?: ""

    override val secondCallId: String
        get() = secondCall?.callId ?: ""

    /**
     * The two filters split the snapshot by isRemoteValue, so together they cover every call in
     * it.
     */
    override val currentLocalCalls: List<Call>
        get() = currentCalls.filter { !it.isRemoteValue() }

    override val currentRemoteCalls: List<Call>
        get() = currentCalls.filter { it.isRemoteValue() }

    /**
     * A null list from the repository counts as no calls. Nearly every path calls this before
     * reading currentCalls or the getters built on it.
     */
    private suspend fun getCalls() {
        currentCalls = (phoneCallRepository.getPhoneCalls() ?: emptyList())

        Log.i(TAG, "getCalls: calls = $currentCalls")
        for (item in currentCalls) {
            Log.i(TAG, "call state = ${item.state}")
        }

        _isOnCall.value = currentCalls.isNotEmpty()
        Log.i(TAG, "updateIsOnCallState: isOnCall = ${_isOnCall.value}")
    }

    /**
     * Refreshes the snapshot, then reads the repository a second time and keeps only local calls
     * in an initiated state, so the result can differ from currentCalls if the list changed
     * between the two reads.
     */
    private suspend fun getInitiatedLocalCalls(): List<Call> {
        getCalls()
        return phoneCallRepository.getPhoneCalls()
            ?.filter { CallStateEnum.isLocalCallInInitiatedState(it)
                    && !it.isRemoteValue() }
            ?: emptyList()
    }

    /**
     * Keeps every call whose isRemote is true, with no filter on its state.
     */
    private suspend fun getInitiatedRemoteCalls(): List<Call> {
        getCalls()
        return phoneCallRepository.getPhoneCalls()?.filter { it.isRemote == true }
            ?: emptyList()
    }

    /**
     * Reached when a participant joins a call. A live remote call is re-slotted first. Then a
     * single local initiated call fills only the first slot and restarts the initiated state,
     * while two such calls fill both slots and make the second current. Zero, or more than two,
     * local initiated calls leave the slots as they were.
     */
    private suspend fun handleCallParticipantAdded() {
        val calls = getInitiatedLocalCalls()
        Log.i(TAG, "handleCallParticipantAdded: count of current calls = ${calls.size}")
        val remoteCall = phoneCallRepository.getPhoneCalls()?.firstOrNull { it.isRemote == true }
        if (remoteCall != null && !CallStateEnum.isLocalCallEnded(remoteCall)) {
            handleRemoteCall(remoteCall)
        }
        when (calls.size) {
            1 -> {
                firstCall = calls[0]
                currentCallId = firstCallId
                secondCall = null
                handleInitiatedCallState(true)
                // The single-call branch emits from a new coroutine, while the two-call branch
                // emits directly and suspends until collectors take the value.
                appScope.launch {
                    _updateCallScreenEvent.emit(true)
                }
            }
            2 -> {
                firstCall = calls[0]
                secondCall = calls[1]
                currentCallId = secondCallId
                updateCallMuteState()
                _secondCallState.value = CallStateEnum.newInstance(secondCall)
                _updateCallScreenEvent.emit(true)
            }
        }
    }

    /**
     * Runs on the channel consumer. An event with a null call still refreshes the snapshot and
     * canDial.
     */
    private suspend fun handleCallStateChangeEvent(event: CallEventWrapper) {
        Log.i(TAG, "onCallStateChanged: callId = \"${event.call?.callId}\", callState = \"${event.call?.state?.name}\"")
        awaitDialOf(event.call)
        getCalls()
        val call = event.call
        if (call == null) {
            Log.w(TAG, "onCallStateChanged: The Call is null or remote")
            updateCanDial()
            return
        }
        handleOnCallStateChanged(call)
        updateCanDial()
    }

    /**
     * The dialled call's states and its end can come before the dial has returned the call: they
     * wait for the dial, which would otherwise put its first state over theirs in the first slot.
     */
    private suspend fun awaitDialOf(call: Call?) {
        val callId = call?.callId
        // Joins only for ids in neither slot, since a call already in a slot has nothing to wait
        // for. A null id or no dial job returns at once, and joining a finished or cancelled job
        // does not suspend.
        if (callId != null && callId != firstCallId && callId != secondCallId) dialJob?.join()
    }

    /**
     * Called once secondCall holds a new call. The first call is marked held unless both slots
     * hold the same id, the new call starts unmuted and becomes current, and its state is
     * published.
     */
    private fun handleNewCallInitiated() {
        appScope.launch {
            getCalls()
            if (firstCall != null && firstCallId != secondCallId) {
                _firstCallHeld.value = true
            }
            _secondCallMuted.value = false
            currentCallId = secondCallId
            _secondCallState.value = CallStateEnum.newInstance(secondCall)
            _updateCallScreenEvent.emit(true)
        }
    }

    /**
     * Rebuilds the slots from the refreshed snapshot according to how many calls it holds. An
     * empty snapshot changes nothing.
     */
    private suspend fun handleSecondCallAnswer() {
        getCalls()
        Log.i(TAG, "handleSecondCallAnswer: count of current calls = ${currentCalls.size}")
        val size = currentCalls.size
        // More than two calls: with no local call, the first non-holding call, or else the first
        // call, takes the first slot. Two local calls put the non-holding one first and the other
        // second. Any other number of local calls puts the first local call first.
        if (size > 2) {
            val localCalls = currentCalls.filter { it.isRemote != true }
            if (localCalls.isEmpty()) {
                firstCall = currentCalls.firstOrNull { it.holding != true } ?: currentCalls[0]
                currentCallId = firstCallId
            } else if (localCalls.size == 2) {
                firstCall = localCalls.firstOrNull { it.holding != true }
                secondCall = localCalls.firstOrNull { it.callId != firstCallId }
                currentCallId = firstCallId
                _secondCallState.value = CallStateEnum.newInstance(secondCall)
            } else {
                firstCall = localCalls[0]
                currentCallId = firstCallId
            }
            updateCallMuteState()
            _updateCallScreenEvent.emit(true)
        } else if (size == 2) {
            if (currentCalls.count { it.isRemote == true } == 1) {
                firstCall = currentCalls.firstOrNull { it.isRemote != true }
                secondCall = currentCalls.firstOrNull { it.isRemote == true }
                currentCallId = firstCallId
            } else {
                firstCall = currentCalls[0]
                secondCall = currentCalls[1]
                currentCallId = secondCallId
            }
            updateCallMuteState()
            _secondCallState.value = CallStateEnum.newInstance(secondCall)
            _updateCallScreenEvent.emit(true)
        } else if (size == 1) {
            firstCall = currentCalls[0]
            currentCallId = firstCallId
            secondCall = null
            handleInitiatedCallState(true)
        }
    }

    /**
     * Frees the device availability and resets every second-slot flow to its starting value, so
     * the screen shows no second call.
     */
    private fun releaseSecondCall() {
        alternativeDeviceManager.releaseDevicesAvailability()
        _secondCallHeld.value = false
        _secondCallMuted.value = false
        secondCall = null
        _secondCallState.value = CallStateEnum.Idle
    }

    /**
     * An id in neither slot is ignored.
     */
    private fun updateCallHeldState(callId: String, isHeld: Boolean) {
        when (callId) {
            firstCallId -> _firstCallHeld.value = isHeld
            secondCallId -> _secondCallHeld.value = isHeld
        }
    }

    /**
     * When the slots disagree on mute, the audio track is brought in line with the current slot
     * 2.5 seconds later. Equal flags schedule nothing.
     */
    private fun updateMuteWithDelayIfNeeded() {
        if (isFirstCallMuted.value != isSecondCallMuted.value) {
            appScope.launch {
                delay(2500L)
                updateCallMuteState()
            }
        }
    }

    /**
     * Waits for a running dial if the ended call is in neither slot, so the dial's result is in
     * place before the end is handled.
     */
    @Subscribe
    fun onCallEnded(event: CallBooleanEvent) {
        appScope.launch {
            awaitDialOf(event.call)
            getCalls()
            handleEndCall(event.call)
            updateCanDial()
        }
    }

    @Subscribe
    fun onCallStateChanged(event: CallEventWrapper) {
        // The channel has no bound, so the event bus caller never blocks, and the events keep
        // the order in which the bus posts them (a coroutine launched for each could send them
        // in another).
        callStateChannel.trySend(event)
    }

    /**
     * Takes the same path as onCallEnded, for the termination event that carries a string.
     */
    @Subscribe
    fun onCallTerminated(event: CallStringEvent) {
        appScope.launch {
            Log.i(TAG, "CallTerminatedEvent")
            awaitDialOf(event.call)
            getCalls()
            handleEndCall(event.call)
            updateCanDial()
        }
    }

    /**
     * Runs outside the state channel, so it can interleave with state change handling.
     */
    @Subscribe
    fun onAtcCallParticipantAddedEvent(event: ParticipantEvent) {
        appScope.launch {
            getCalls()
            handleCallParticipantAdded()
        }
    }

    @Subscribe
    fun onIncomingCallReceived(event: CallDataEvent) {
        appScope.launch {
            onIncomingCallReceivedBody(event)
        }
    }

    /**
     * The outer refresh and updateCanDial run at once, while the inner coroutine does the
     * announcing. That coroutine refreshes again, so its Ringing check sees the list as it is when
     * it runs. A call that is missing or not Ringing is still stored as incomingCall but gets no
     * state, notification or screen.
     */
    private suspend fun onIncomingCallReceivedBody(event: CallDataEvent) {
        val call = event.call ?: return
        val callId = call.callId ?: ""
        getCalls()
        Log.i("DefaultCallManager", "onIncomingCallReceived: $callId")
        appScope.launch {
            getCalls()
            val appIsVisible = appVisibilityStateData.isAppVisible()
            incomingCall = call
            alternativeDeviceManager.releaseDevicesAvailability()
            val callToAnnounce = currentCalls.find { it.callId == callId }
            if (callToAnnounce?.state?.name != "Ringing") {
                return@launch
            }
            // With the first slot already taken, the ringing call is published as the second
            // slot's state.
            if (firstCall != null) {
                Log.i("DefaultCallManager", "onIncomingCallReceived: second call")
                _secondCallState.value = CallStateEnum.newInstance(call)
            } else {
                Log.i("DefaultCallManager", "onIncomingCallReceived: first call")
                _firstCallState.value = CallStateEnum.newInstance(call)
            }
            // ARC (Chrome OS) devices report a "cheets" device name
            val isCheets = Build.DEVICE?.matches(".+_cheets|cheets_.+".toRegex()) ?: false
            // The system notification is shown only while the app is not visible and either the
            // device matches the pattern above or a cellular call is ongoing. The incoming call
            // screen opens for every ringing call, flagged to start from the background when the
            // app is not visible.
            if (!appIsVisible && (isCheets || cellularCallManager.isOnCall)) {
                val remoteCallUser = call.peerUser
                appNotificationManager.showIncomingCallNotification(
                    call.callId.toString(),
                    remoteCallUser?.displayName.orEmpty(),
                    remoteCallUser?.phoneNumber.orEmpty()
                )
            }
            callNavigator.openIncomingCallScreen(
                phoneAccountManager.value.phoneAccount, callId,
                isSecondCallIncoming,
                !appIsVisible
            )
        }
        updateCanDial()
    }

    /**
     * data1 is the call id and data2 the muted flag, with null counting as unmuted. An id in
     * neither slot only triggers the delayed mute check.
     */
    @Subscribe
    fun onLocalUserSelfMuted(event: StringBooleanEvent) {
        appScope.launch {
            when (event.data1) {
                firstCallId -> _firstCallMuted.value = event.data2 == true
                secondCallId -> _secondCallMuted.value = event.data2 == true
            }
            updateMuteWithDelayIfNeeded()
        }
    }

    /**
     * Telephony changes only refresh the snapshot and whether dialing is allowed.
     */
    @Subscribe
    fun onTelephonyDataEvent(event: TelephonyDataEvent) {
        appScope.launch {
            getCalls()
            updateCanDial()
        }
    }

    /**
     * A null list from the repository becomes an empty array.
     */
    override suspend fun initFeatureList(): Array<String> {
        return phoneCallRepository.getAvailableFeatureList() ?: emptyArray()
    }

    override fun setSpeakerState(isEnabled: Boolean) {
        // With no current call the speaker state is not changed.
        if (currentCall == null) return

        Log.i(TAG, "setSpeakerState: isEnabled = $isEnabled")
        soundManager.setSpeakerState(isEnabled)
    }

    /**
     * isOnCallFlow counts any call in the snapshot, whereas this is true only when the slots give
     * an active call.
     */
    override val isOnCall: Boolean
        get() {
        return activeCall != null
    }

    /**
     * Toggles mute on the current call only when the local audio track disagrees with the slot's
     * flag. Example: the slot is flagged muted while the track is enabled, so !true is false,
     * false != true, and the call is toggled.
     */
    fun updateCallMuteState() {
        val isCurrentCallMuted = this.isCurrentCallMuted
        Log.i(TAG, "updateCallMuteState: isCurrentCallMuted = $isCurrentCallMuted, " +
                "isAudioTrackMuted = ${!peerConnectionManager.isLocalAudioTrackEnabled()}")
        if (!peerConnectionManager.isLocalAudioTrackEnabled() != isCurrentCallMuted) {
            toggleMuteCall(currentCallId)
        }
    }

    /**
     * Runs in its own coroutine, so callers go on before the flag changes. On true it sets the
     * call status on the sound manager and starts ActiveCallService in the foreground with a
     * command id and the first call's number, falling back to the last dialled number. On false it
     * only clears the call status.
     */
    fun handleInitiatedCallState(isInitiated: Boolean) {
        appScope.launch {
            getCalls()
            Log.i(TAG, "setInitiatedCallState: isInitiated = $isInitiated")
            _isCallInitiated.value = isInitiated
            if (isInitiated) {
                soundManager.setNgtcCallStatus(true)
                val firstCallNumber = this@DefaultCallManager.firstCallNumber
                Log.i("ActiveCallService", "Start ActiveCallService")
                val intent = Intent().setClassName(context, "com.torrovo.ngtc.activecall.service.ActiveCallService")
                intent.putExtra("COMMAND_ID", 1)
                intent.putExtra("NUMBER_KEY", firstCallNumber)
                context.startForegroundService(intent)
            } else {
                soundManager.setNgtcCallStatus(false)
            }
        }
    }

    /**
     * A local call, or any call that has ended, updates the slot it belongs to. A remote call that
     * is still live goes to the remote handling further down. An empty snapshot stops both paths.
     */
    suspend fun handleOnCallStateChanged(call: Call) {
        stateChangeCount++
        Log.i(TAG, "handleOnCallStateChanged call state: ${call.state?.name}     ${stateChangeCount}")

        getCalls()
        if (currentCalls.isEmpty()) {
            return
        }

        if (!call.isRemoteValue() || CallStateEnum.isLocalCallEnded(call)) {
            _remoteCall.value = false

            // During a pull, a local call entering an initiated state that is not yet current
            // becomes current and success is reported. The flag is cleared inside the launched
            // block, so one pull reports success only once.
            if (isPullAllowed && CallStateEnum.isLocalCallInInitiatedState(call) && !call.isRemoteValue()
                && currentCallId != call.callId) {
                appScope.launch {
                    isPullAllowed = false
                    currentCallId = call.callId ?: ""
                    _pullCallSuccessEvent.emit(true)
                }
            }
            alternativeDeviceManager.releaseDevicesAvailability()

            // The incoming branch is checked first, so a call that is both incoming and in a slot
            // is handled as incoming. A call id that matches none of the branches only clears the
            // remote flag and releases device availability.
            when (call.callId) {
                incomingCallId -> {
                    Log.i(TAG, "handleOnCallStateChanged: incomingCall, isForwarded = ${call.isForwarded()}")
                    incomingCall = call
                    _updateCallScreenEvent.emit(true)
                }
                firstCallId -> {
                    firstCall = call

                    val nextCallState = CallStateEnum.newInstance(call)
                    val currentCallState = _firstCallState.value.name
                    Log.i(TAG, "handleOnCallStateChanged: The first Call previous state = ${currentCallState}, new state = ${nextCallState.name}       ${stateChangeCount}")

                    // Idle to an initiated state is the first sign that the slot's call is live,
                    // so ActiveCallService starts then. Later moves between initiated states do
                    // not start it again.
                    if (_firstCallState.value == CallStateEnum.Idle
                        && CallStateEnum.localCallInitiatedStates.contains(nextCallState)
                    ) {
                        handleInitiatedCallState(true)
                    }
                    _firstCallState.value = nextCallState
                    _updateCallScreenEvent.emit(true)
                }
                secondCallId -> {
                    secondCall = call

                    val nextCallState = CallStateEnum.newInstance(call)
                    val currentCallState = _secondCallState.value.name

                    Log.i(
                        TAG,
                        "handleOnCallStateChanged: The second Call previous state = ${currentCallState}, new state = ${nextCallState.name}, second call avatar: ${call.peerUser?.avatar}"
                    )
                    // Delivered to Active on the second slot means the new call was connected, and
                    // the mute check runs 2.5 seconds later.
                    if (_secondCallState.value == CallStateEnum.Delivered && nextCallState == CallStateEnum.Active) {
                        Log.i(
                            TAG,
                            "handleOnCallStateChanged: The New Call was established"
                        )
                        appScope.launch {
                            delay(2500L)
                            updateCallMuteState()
                        }
                    }
                    if (_secondCallState.value == CallStateEnum.Idle
                        && CallStateEnum.localCallInitiatedStates.contains(nextCallState)
                    ) {
                        handleInitiatedCallState(true)
                    }
                    _secondCallState.value = nextCallState
                    _updateCallScreenEvent.emit(true)
                }
            }
            return
        }

        Log.i(TAG, "handleOnCallStateChanged: remote call")
        // The snapshot is read again because handling a remote call depends on the current list.
        getCalls()

        Log.i(TAG, "handleOnCallStateChanged: calls: ${currentCalls.size}")
        if (currentCalls.isEmpty()) {
            return
        }
        val callId = call.callId
        // A remote call that can still be answered is treated as a remote incoming call
        val isAnsweredRemoteCall = callId != null && !phoneCallRepository.canAnswerCall(callId)
        // An answered remote call is slotted. If the incoming call is remote and this event
        // reports ActiveRemote, the incoming call is ended locally. A Ringing event whose snapshot
        // entry is already ActiveRemote re-slots both calls and then recomputes canDial.
        if (isAnsweredRemoteCall) {
            handleRemoteCall(call)
            val incomingRemoteCall = currentCalls.firstOrNull { it.callId == incomingCallId }
            if (incomingRemoteCall?.isRemote == true && call.state?.name == "ActiveRemote") {
                handleEndCall(incomingCall)
            } else if (call.state?.name == "Ringing") {
                val sameCall = currentCalls.firstOrNull { it.callId == call.callId }
                if (sameCall?.state?.name == "ActiveRemote") {
                    appScope.launch {
                        handleSecondCallAnswer()
                    }.invokeOnCompletion { updateCanDial() }
                }
            }
        } else {
            // A remote call that can still be answered is kept as incomingCall and gets the
            // incoming call screen.
            Log.i(TAG, "handleOnCallStateChanged: remote incoming call")
            incomingCall = call
            openIncomingCallScreenForRemoteCall(call = call)
        }
    }

    /**
     * Slots a remote call from the snapshot as it stands, without refreshing it. Two remote calls
     * fill both slots. A call already in a slot replaces that slot's call. Otherwise a single
     * snapshot call that is not incoming puts this call first unless this call was declined, and
     * two calls with none ringing are slotted non-holding first. With fewer than three calls the
     * first slot becomes current, and whether the call can be pulled is asked afterwards.
     */
    fun handleRemoteCall(call: Call) {
        Log.i(TAG, "handleRemoteCall: callId = \"${call.callId}\"")

        if (currentCalls.size == 2 && currentCalls.count { it.isRemote == true } == 2) {
            firstCall = currentCalls.firstOrNull { it.holding != true } ?: currentCalls[0]
            secondCall = currentCalls.firstOrNull { it.callId !== firstCallId }
        }
        when (call.callId) {
            firstCallId -> {
                firstCall = call
            }
            secondCallId -> {
                secondCall = call
            }
            else -> {
                if (currentCalls.size == 1 && currentCalls[0].state?.css != "incoming"
                    && call.state?.css != "declined") {
                    firstCall = call
                }
                if (currentCalls.size == 2 && currentCalls.none { it.state?.name == "Ringing" }) {
                    firstCall = currentCalls.firstOrNull { it.holding != true }
                    secondCall = currentCalls.firstOrNull { it.callId != firstCallId }
                }
            }
        }
        if (currentCalls.size < 3) {
            currentCallId = firstCallId
        }
        Log.i(TAG, "handleRemoteCall: call = \"$call\"")
        _remoteCall.value = true

        appScope.launch {
            val canPull = phoneCallRepository.canPullRemoteCall(call.callId ?: "")
            _canPullRemoteCall.value = canPull
            _remoteCallEvent.emit(Unit)
        }
    }

    /**
     * The user's CTI setting decides which answer call is made to the repository.
     */
    override fun answerCall(callId: String, device: AtcCallInfo.Targets, isEndActiveCall: Boolean, isHandleCellularCall: Boolean) {
        Log.i(TAG, "answerCall: callId = \"$callId\", device = ${device.name}, isEndActiveCall = $isEndActiveCall")

        appScope.launch {
            answerCallAndHandle(localUser.getLocalUser()?.isOsBizCTIEnabled == true, callId, device, isEndActiveCall)
        }
    }

    /**
     * An exception whose text contains that phrase is only logged and ends the method, skipping
     * the final refresh. Any other exception is treated as a null result.
     */
    private suspend fun answerCallAndHandle(
        isUserOsBiz: Boolean,
        callId: String,
        device: AtcCallInfo.Targets,
        isEndActiveCall: Boolean
    ) {
        val call = try {
            if (isUserOsBiz) phoneCallRepository.answerCallForOsBiz(callId, device, isEndActiveCall)
            else phoneCallRepository.answerCall(callId, device, isEndActiveCall)
        }
        catch (e: Exception) {
            if (e.toString().contains("Error value is undefined", ignoreCase = true)) {
                Log.i("DefaultCallManager", e.toString())
                return
            }
            null
        }


        // A call answered into an initiated state becomes the second call when the first slot is
        // taken, and otherwise fills the first slot and starts the initiated state.
        if (call != null) {
            appScope.launch {
                getCalls()
                Log.i("DefaultCallManager", "handleAnsweredCall: callId = \"${call.callId}\"")
                incomingCall = null

                if (CallStateEnum.isLocalCallInInitiatedState(call)) {
                    if (firstCall != null) {
                        handleSecondCallAnswer()
                    } else {
                        firstCall = call
                        currentCallId = firstCallId
                        handleInitiatedCallState(true)
                    }
                }
            }
        }
        else {
            // With no call returned, a second incoming call is still handled as answered while the
            // data path is available, and the slots are rebuilt from the snapshot.
            if (isSecondCallIncoming && networkManager.networkState.isDatapathAvailable) {
                incomingCall = null
                handleSecondCallAnswer()
            }
            // An unanswered call is not reported when an OsBiz user answered on the desk phone.
            else if (!isUserOsBiz || device != AtcCallInfo.Targets.Desk) {
                _errorEvent.emit(StringResIds.res_CallNotAnswered)
            }
         }
            getCalls()

    }

    /**
     * The incoming call is cleared whether or not the repository ended the call. The initiated
     * flag is cleared only when no calls remain, and canDial is recomputed once the coroutine
     * finishes.
     */
    override fun declineCall(callId: String) {
        Log.i(TAG, "declineCall")
        appScope.launch {
            phoneCallRepository.endCall(callId)
            incomingCall = null
            getCalls()
            if (currentCalls.isEmpty()) {
                _isCallInitiated.value = false
            }
        }.invokeOnCompletion { updateCanDial() }
    }

    /**
     * A match with the incoming call's id ignores case. That call is declined and then also goes
     * through the ending below.
     */
    override fun terminateCall(callId: String) {
        Log.i(TAG, "terminateCall: callId = \"$callId\"")
        val incomingCallId = incomingCall?.callId
        if (incomingCallId != null && callId.equals(incomingCallId, true)) {
            declineCall(incomingCallId)
        }
        // An empty id, as left by a dial that returned no call, skips the repository and only
        // releases local state.
        if (callId.isEmpty()) {
            Log.i(TAG, "terminateCall: Call is null")
            releaseAfterCallEnded(callId)
        } else handleTerminateCall(callId)
    }

    /**
     * When the repository reports the call as not ended, local state is released at once. On
     * success the release comes later, when the end event reaches handleEndCall.
     */
    fun handleTerminateCall(callId: String) {
        Log.i(TAG, "handleTerminateCall: callId = \"$callId\"")
        appScope.launch {
            if (phoneCallRepository.endCall(callId)) {
                Log.i(TAG, "terminateCall: The Call was ended")
            } else {
                Log.w(TAG, "terminateCall: The Call was not ended")
                releaseAfterCallEnded(callId)
            }
            getCalls()
        }.invokeOnCompletion {
            updateCanDial()
        }
    }

    /**
     * An empty id is ignored. The held flag follows the outcome, so a failed hold marks the slot
     * not held and reports an error.
     */
    override fun holdCall(callId: String) {
        if (callId.isEmpty()) return

        Log.i(TAG, "holdCall: callId = \"$callId\"")

        appScope.launch {
            if (phoneCallRepository.holdCall(callId)) {
                Log.i(TAG, "holdCall: The call was held")
                updateCallHeldState(callId, true)
            } else {
                Log.w(TAG, "holdCall: Unable to place a call on hold")
                updateCallHeldState(callId, false)
                _errorEvent.emit(StringResIds.res_UnableToHoldCall)
            }
            getCalls()
        }
    }

    /**
     * A failed retrieve marks the slot as still held and reports an error.
     */
    override fun retrieveCall(callId: String) {
        if (callId.isEmpty()) return
        Log.i(TAG, "retrieveCall: callId = \"$callId\"")
        appScope.launch {
            if (phoneCallRepository.retrieveCall(callId)) {
                Log.i(TAG, "retrieveCall: The call was retrieved")
                updateCallHeldState(callId, false)
            } else {
                Log.w(TAG, "retrieveCall: Unable to retrieve a call")
                updateCallHeldState(callId, true)
                _errorEvent.emit(StringResIds.res_UnableToRetrieveCall)
            }
            getCalls()
        }
    }

    /**
     * Only a failed WebRTC dial is reported. A null call from any other device passes without a
     * message.
     */
    override fun dialFromDevice(device: CallDevices, number: String, displayName: String?) {
        Log.i(TAG, "dialFromDevice: device = ${device.title}")
        appScope.launch {
            val call = phoneCallRepository.dialFromDevice(device, number, displayName)
            if (device.title.equals(CallDevices.WEB_RTC.title, true) && call == null) {
                _errorFromOutgoingCall.emit(StringResIds.res_FailedCall)
            }
        }
    }

    /**
     * The speaker is turned off before dialing, and an unfinished earlier dial is cancelled, so
     * only one dialJob is live at a time.
     */
    override fun dial(number: String, displayName: String?) {
        Log.i(TAG, "dial")
        lastDialedNumber = number

        if (soundManager.isSpeakerEnabled.value) soundManager.setSpeakerState(false)

        dialJob?.cancel()

        dialJob = appScope.launch {
            getCalls()
            // An existing local initiated call is taken over instead of dialing: it fills the
            // first slot, and a second snapshot call fills the second slot.
            val initiatedLocalCalls = getInitiatedLocalCalls()
            if (initiatedLocalCalls.isNotEmpty()) {
                firstCall = initiatedLocalCalls.first()
                currentCallId = firstCallId
                Log.i(TAG, "dial: There is initiated local Call, callId = \"$firstCallId\"")
                if (currentCalls.size == 2) {
                    secondCall = currentCalls[1]
                }
                return@launch
            }
            // The initiated state is set before the dial returns, so the screen sees the call as
            // started while dialing is still under way.
            handleInitiatedCallState(true)
            firstCall = phoneCallRepository.dial(number, displayName)
            currentCallId = firstCallId
            if (currentCalls.size == 2) {
                secondCall = currentCalls[1]
            }
            // With firstCall null, firstCallId is empty, so terminateCall takes its empty-id
            // branch. It runs once this dial has finished: releaseAfterCallEnded leaves the
            // release of the first call to a dial that is still running.
            if (firstCall == null) {
                Log.w(TAG, "dial: Call is null")
                val callId = firstCallId
                coroutineContext[Job]?.invokeOnCompletion { cause -> if (cause == null) terminateCall(callId) }
            } else {
                Log.i(TAG, "dial: Call with callId = \"$firstCallId\" is delivered.")
            }
        }
    }

    /**
     * A null target device, or one not listed, dials through the default path. A returned call
     * goes straight to the second slot. Without one, the slots are rebuilt from the lists after a
     * wait.
     */
    override fun newCall(number: String, displayName: String?, device: AtcCallInfo.Targets?) {
        Log.i(TAG, "newCall: start New Call")
        appScope.launch {
            lastDialedNumber = number
            val callDevice = when (device) {
                AtcCallInfo.Targets.Desk -> CallDevices.DESK_PHONE
                AtcCallInfo.Targets.Cell -> CallDevices.CELL
                AtcCallInfo.Targets.Other -> CallDevices.OTHER
                else -> null
            }
            secondCall = if (callDevice != null) {
                phoneCallRepository.dialFromDevice(callDevice, number, displayName)
            } else {
                phoneCallRepository.dial(number, displayName)
            }
            getCalls()
            if (secondCall != null) {
                handleNewCallInitiated()
                return@launch
            }
            // Give the new call time to show up in the call list
            delay(2000L)
            val calls = getInitiatedLocalCalls()
            val remoteCalls = getInitiatedRemoteCalls()
            Log.i(TAG, "newCall: count of current calls = ${calls.size}")
            Log.i(TAG, "newCall: count of current remote calls = ${remoteCalls.size}")
            // Two local initiated calls fill both slots in list order. Two remote calls with one
            // holding put the holding call first and the other second.
            if (calls.size == 2) {
                firstCall = calls[0]
                secondCall = calls[1]
                handleNewCallInitiated()
            } else if (remoteCalls.size == 2 && remoteCalls.any { it.holding == true }) {
                firstCall = remoteCalls.firstOrNull { it.holding == true }
                secondCall = remoteCalls.firstOrNull { it.holding != true }
                handleNewCallInitiated()
            } else if (remoteCalls.size == 2) {
                if (remoteCalls.any { it.holding == true }) {
                    Log.w(TAG, "newCall: unsuccessful")
                    return@launch
                }
                firstCall = remoteCalls.firstOrNull { it.peerUser?.phoneNumber == number }
            } else {
                Log.w(TAG, "newCall: unsuccessful")
            }
        }
    }

    /**
     * These overloads ask the repository about the current call or a given id; an empty
     * currentCallId is passed through as it is.
     */
    override suspend fun isRetrieveAvailable(): Boolean {
        return phoneCallRepository.canRetrieveCall(currentCallId)
    }

    override suspend fun isRetrieveAvailable(callId: String): Boolean {
        return phoneCallRepository.canRetrieveCall(callId)
    }

    override suspend fun isHoldAvailable(): Boolean {
        return phoneCallRepository.canHoldCall(currentCallId)
    }

    override suspend fun isHoldAvailable(callId: String): Boolean {
        return phoneCallRepository.canHoldCall(callId)
    }

    override suspend fun isPushCallToDeskAvailable(): Boolean {
        return alternativeDeviceManager.isPushCallToDeskAvailable(currentCallId)
    }

    override suspend fun isPushCallToDeskAvailable(callId: String): Boolean {
        return alternativeDeviceManager.isPushCallToDeskAvailable(callId)
    }

    override suspend fun isPushCallToAlternativeAvailable(): Boolean {
        return alternativeDeviceManager.isPushCallToAlternativeAvailable(currentCallId)
    }

    override suspend fun isPushCallToAlternativeAvailable(callId: String): Boolean {
        return alternativeDeviceManager.isPushCallToAlternativeAvailable(callId)
    }

    /**
     * Only the repository toggles mute here; the slot flags change when the self-mute event
     * arrives.
     */
    override fun toggleMuteCall(callId: String) {
        if (callId.isEmpty()) return
        Log.i(TAG, "toggleMuteCall: callId = \"$callId\"")

        appScope.launch {
            if (!phoneCallRepository.toggleMute(callId)) {
                _errorEvent.emit(StringResIds.res_UnexpectedError)
            }
            getCalls()
        }
    }

    /**
     * After a successful swap the slots trade calls and mute flags, and the current id points at
     * the new first slot, which is the former second call. Held flags are not swapped. The screen
     * update is emitted one second later.
     */
    override fun swapCall(heldCallId: String) {
        appScope.launch {
            val isSwapped = phoneCallRepository.swapCall(heldCallId)
            getCalls()
            if (!isSwapped) {
                _errorEvent.emit(StringResIds.res_UnexpectedError)
                return@launch
            }
            currentCallId = firstCallId
            val call = secondCall
            secondCall = firstCall
            firstCall = call
            val secondCallMuted = _secondCallMuted.value
            _secondCallMuted.value = isFirstCallMuted.value
            _firstCallMuted.value = secondCallMuted
            delay(1000L)
            _updateCallScreenEvent.emit(true)
        }
    }

    /**
     * The snapshot is refreshed before the slots are read, so a participant added event handled in
     * between may already have changed them.
     */
    override fun mergeCall() {
        appScope.launch {
            val isMerged = phoneCallRepository.mergeCall()
            getCalls()
            if (isMerged) {
                // After a merge the former second call is the only slot left, unless the server's
                // news of the merge (the participant added) has already put the remaining call first.
                if (secondCall != null) {
                    firstCall = secondCall
                    secondCall = null
                }
                currentCallId = firstCallId
            } else {
                _errorEvent.emit(StringResIds.res_MergeCallFailed)
            }
        }
    }

    override fun pullRemoteCall(callId: String) {
        appScope.launch {
            pullRemoteCallAndHandle(callId)
        }
    }

    /**
     * isPullAllowed is set before the repository call, so state events that arrive while it runs
     * can recognise the pulled call.
     */
    private suspend fun pullRemoteCallAndHandle(callId: String) {
        Log.i("DefaultCallManager", "pullRemoteCall: callId = \"$callId\"")
        isPullAllowed = true
        val newCurrentCall = phoneCallRepository.pullRemoteCall(callId, true)
        // A null result, or a call not in an initiated state, counts as a failed pull.
        if (newCurrentCall == null || !CallStateEnum.isLocalCallInInitiatedState(newCurrentCall)) {
            appScope.launch {
                onErrorPull()
            }
        } else {
            appScope.launch {
                isPullAllowed = false
                Log.i("DefaultCallManager", "onSuccessfulPull call")
                firstCall = newCurrentCall
                val calls = phoneCallRepository.getPhoneCalls()
                if (calls != null) {
                    currentCallId = firstCallId
                    // Example: calls [pulled P, remote R]. The two-call rule finds no local call
                    // other than P, so secondCall is null; the remote rule then sets secondCall =
                    // R and firstCall = P.
                    if (calls.size > 1) {
                        // With two calls the second one is the other local call; a remote call takes precedence
                        if (calls.size == 2) {
                            secondCall = calls.firstOrNull { call ->
                                call.callId != currentCallId && call.isRemote != true
                            }
                        }
                        if (calls.any { call -> call.isRemote == true }) {
                            secondCall = calls.firstOrNull { call ->
                                (call.isRemote == true) && (call.callId != currentCallId)
                            }
                            firstCall = calls.firstOrNull { call ->
                                call.callId != secondCall?.callId
                            }
                        }
                    } else {
                        // A single call in the list replaces the pulled call in the first slot.
                        firstCall = calls[0]
                    }
                }
                handleInitiatedCallState(true)
                _pullCallSuccessEvent.emit(true)
                getCalls()
            }
        }
        // This runs without waiting for the launched block, so isPullAllowed is false again as soon as
        // this returns.
        isPullAllowed = false
        getCalls()
    }

    /**
     * Reports the failure to collectors and refreshes the snapshot.
     */
    private suspend fun onErrorPull() {
        isPullAllowed = false
        Log.w("DefaultCallManager", "pullRemoteCall: the Call wasn't pulled")
        _pullCallSuccessEvent.emit(false)
        getCalls()
    }

    /**
     * Ends the first slot before the second. An incoming call that is in neither slot is not ended
     * here.
     */
    override fun terminateAllCalls() {
        Log.i(TAG, "terminateAllCalls")
        if (firstCall != null)
            terminateCall(firstCallId)
        if (secondCall != null)
            terminateCall(secondCallId)
    }

    /**
     * The two push commands differ only in the target device and the operation name used in the
     * logs.
     */
    override fun pushCallToDesk(callId: String?) {
        Log.i(TAG, "pushCallToDesk: currentCallId = \"$currentCallId\"")
        appScope.launch {
            pushLocalCall(callId, AtcCallInfo.Targets.Desk, "pushCallToDesk")
        }
    }

    override fun pushCallToAlternativeNumber(callId: String?) {
        Log.i(TAG, "pushCallToAlternativeNumber: currentCallId = \"$currentCallId\"")
        appScope.launch {
            pushLocalCall(callId, AtcCallInfo.Targets.Cell, "pushCallToAlternativeNumber")
        }
    }

    /**
     * Moves the call, or the current call when callId is null or empty, to the desk phone or the
     * alternative number. Calls are refreshed whether or not the move succeeded, and a failed move
     * is reported to the user.
     */
    private suspend fun pushLocalCall(callId: String?, target: AtcCallInfo.Targets, operation: String) {
        // A null result from the repository counts as a failed move.
        val result = phoneCallRepository.pushLocalCallToPreferedDevice(if (callId.isNullOrEmpty()) currentCallId else callId, target)
        getCalls()
        if (result == null) {
            Log.w(TAG, "$operation: unsuccessful")
            _errorEvent.emit(StringResIds.res_MoveCallFailed)
        } else Log.i(TAG, "$operation: successful")
    }

    /**
     * Asks about the current call's id, which may be empty.
     */
    override suspend fun canConsultTransferCall(): Boolean {
        Log.i(TAG, "canConsultTransferCall: callId = \"$currentCallId\"")
        return phoneCallRepository.canConsultTransfer(currentCallId)
    }

    /**
     * The parameter shadows the currentCallId property. On success the result goes to the transfer
     * flow when it has more than one collector; otherwise the app returns to the main activity
     * with a cleared stack.
     */
    override fun transferCall(currentCallId: String, targetNumber: String?) {
        appScope.launch {
            val isTransferred = phoneCallRepository.transferCall(currentCallId, targetNumber)
            getCalls()
            if (!isTransferred) {
                _errorEvent.emit(StringResIds.res_TransferCallFailedCauseUnreachable)
                return@launch
            }
            Log.d(TAG, "transferCall: isTransferred=$isTransferred, subscriptionCount=${_callTransferred.subscriptionCount.value}")
            if (_callTransferred.subscriptionCount.value > 1 || !isTransferred) {
                _callTransferred.emit(isTransferred)
            } else {
                mainNavigator.openMainActivityWithClearStack(false, true)
            }
        }
    }

    /**
     * Passes an empty number and name to dialFromDevice and ignores the result.
     */
    override fun saveDefaultCallDevice(device: CallDevices) {
        appScope.launch {
            phoneCallRepository.dialFromDevice(device, "", "")
        }
    }

    /**
     * With a call already initiated, the current call screen is brought to the front and a new
     * call is started; otherwise the outgoing call screen handles the dial.
     */
    override fun startCall(activity: Activity, phoneNumber: String, displayName: String?) {
        val isCallInitiated = isCallInitiated.value
        if (isCallInitiated) {
            callNavigator.openInitiatedSingleTopCallScreen(activity, currentCallId)
            newCall(phoneNumber, displayName)
        } else {
            callNavigator.openOutgoingCallScreen(activity, phoneNumber, CallAction.OUTGOING_CALL.action, displayName.orEmpty())
        }
    }

    /**
     * A peer number of anonymous, in any case, shows the not-available text. An empty number falls
     * back to lastDialedNumber.
     */
    override val currentCallNumber: String
        get() {
        return if (currentCall?.peerUser?.phoneNumber.equals("anonymous", true)) {
            resources.getString(StringResIds.res_NumberNotAvailable)
        } else {
            val number = currentCall?.peerUser?.phoneNumber ?: ""
            if (number.isEmpty()) lastDialedNumber else number
        }
    }

    override val activeCallNumber: String
        get() {
        return activeCall?.peerUser?.phoneNumber ?: ""
    }

    override val firstCallNumber: String
        get() {
        val number = firstCall?.peerUser?.phoneNumber ?: ""
        return if (number.isEmpty()) lastDialedNumber else number
    }

    /**
     * Reads currentCall rather than activeCall. More than one participant shows the merged call
     * text.
     */
    override val activeCallPeerUserName: String
        get() {
        return if ((currentCall?.participants?.size ?: 0) > 1) resources.getString(StringResIds.res_MergedCall)
        else currentCall?.peerUser?.displayName ?: ""
    }

    override val firstCallPeerUserName: String
        get() {
        return if ((firstCall?.participants?.size ?: 0) > 1) resources.getString(StringResIds.res_MergedCall)
        else firstCall?.peerUser?.displayName ?: ""
    }

    override val currentCallTimeBase: Long?
        get() {
        return currentCall?.establishedTime
    }

    override val secondCallStartTime: Long?
        get() {
        return secondCall?.establishedTime
    }

    override val firstCallStartTime: Long?
        get() {
        return firstCall?.establishedTime
    }

    /**
     * Gives the prefix, then the redirecting user's display name, or its number when the name is
     * empty. With neither, the title is the prefix followed by a space.
     */
    override val currentCallForwardedTitle: String
        get() {
        if (!isCurrentCallForwarded) return ""
        var user = currentCall?.redirectingUser?.displayName ?: ""
        if (user.isEmpty()) user = currentCall?.redirectingUser?.phoneNumber ?: ""
        return "$forwardedTitlePrefix $user"
    }

    override val incomingCallForwardedTitle: String
        get() {
        if (!isIncomingCallForwarded) return ""
        var user = incomingCall?.redirectingUser?.displayName ?: ""
        if (user.isEmpty()) user = incomingCall?.redirectingUser?.phoneNumber ?: ""
        return "$forwardedTitlePrefix $user"
    }

    override val remoteCallForwardedTitle: String
        get() {
        if (!isRemoteCallForwarded) return ""
        val remoteCall = currentCalls.firstOrNull { it.isRemote == true }
        var user = remoteCall?.redirectingUser?.displayName ?: ""
        if (user.isEmpty()) user = remoteCall?.redirectingUser?.phoneNumber ?: ""
        return "$forwardedTitlePrefix $user"
    }

    /**
     * Anonymous numbers, in any case, show the not-available text, and so do anonymous display
     * names below.
     */
    override val incomingCallNumber: String
        get() {
        return when {
            incomingCall?.peerUser?.phoneNumber.equals("anonymous", true) ->
                resources.getString(StringResIds.res_NumberNotAvailable)
            else -> incomingCall?.peerUser?.phoneNumber ?: ""
        }
    }

    override val incomingCallPeerUserName: String
        get() {
        return if (incomingCall?.peerUser?.displayName.equals("anonymous", true)) {
            resources.getString(StringResIds.res_NumberNotAvailable)
        } else {
            incomingCall?.peerUser?.displayName ?: ""
        }
    }

    override val incomingCallId: String
        get() {
        return incomingCall?.callId ?: ""
    }

    /**
     * Matches ids ignoring case. A null id matches only calls whose id is also null, and the first
     * match wins.
     */
    override fun getIndicatorCall(callId: String?): Call? {
        val calls = currentCalls.filter { it.callId.equals(callId, true) }
        if (calls.isNotEmpty()) {
            return calls[0]
        }
        return null
    }

    /**
     * An id in neither slot gives Idle, even when it names a call in the snapshot.
     */
    override val currentCallState: CallStateEnum
        get() {
        return when (currentCallId) {
            firstCallId -> {
                firstCallState.value
            }
            secondCallId -> {
                secondCallState.value
            }
            else -> {
                CallStateEnum.Idle
            }
        }
    }

    override val isIncomingCallForwarded: Boolean
        get() {
        return incomingCall?.isForwarded() ?: false
    }

    override val isIncomingCall: Boolean
        get() {
        return incomingCall != null
    }

    override val isCurrentCallForwarded: Boolean
        get() {
        return currentCall?.isForwarded() ?: false
    }

    override val isRemoteCallForwarded: Boolean
        get() {
        val remoteCall = currentCalls.firstOrNull { it.isRemote == true }
        return remoteCall?.isForwarded() ?: false
    }

    /**
     * The incoming call counts as the first call while the first slot is empty, and as the second
     * once the first slot is taken.
     */
    override val isFirstCallIncoming: Boolean
        get() {
        return incomingCall != null && firstCall == null
    }

    override val isSecondCallIncoming: Boolean
        get() {
        return incomingCall != null && firstCall != null
    }

    /**
     * Compares the state name case-sensitively, unlike the anonymous checks above.
     */
    override val isCurrentCallStateHolding: Boolean
        get() {
        return currentCall?.state?.name.equals("Holding", false)
    }

    override val isSecondCallOngoing: Boolean
        get() {
        return secondCall != null
    }

    override val isSecondCallInitiated: Boolean
        get() {
        return (isSecondCallIncoming || isSecondCallOngoing)
    }

    /**
     * Either the slot's held flag or the call's own holding field makes the call count as held.
     */
    override val isCurrentCallHeld: Boolean
        get() {
        return when (currentCallId) {
            firstCallId -> {
                isFirstCallHeld.value || firstCall?.holding == true
            }
            secondCallId -> {
                isSecondCallHeld.value || secondCall?.holding == true
            }
            else -> {
                false
            }
        }
    }

    /**
     * An id in neither slot is reported as not muted.
     */
    override val isCurrentCallMuted: Boolean
        get() {
        return when (currentCallId) {
            firstCallId -> {
                isFirstCallMuted.value
            }
            secondCallId -> {
                isSecondCallMuted.value
            }
            else -> {
                false
            }
        }
    }

    /**
     * More than one participant, or a call upgraded straight to a conference, counts as merged.
     */
    override fun isMergedCall(call: Call?): Boolean {
        return (call?.participants?.size ?: 0) > 1
                || call?.isDirectUpgradedToConf == true
    }

    /**
     * False while a second call is incoming or ongoing; otherwise the repository decides, and a
     * null answer counts as false.
     */
    override suspend fun isNewCallAvailable(): Boolean {
        val isNewCallAvailable = !isSecondCallInitiated && phoneCallRepository.isNewCallAvailable() == true
        val isSecondCallInitiated = this.isSecondCallInitiated
        Log.i(TAG, "isSecondCallInitiated: $isSecondCallInitiated, phoneCallRepo.isNewCallAvailable(): ${phoneCallRepository.isNewCallAvailable()}, isNewCallAvailable: $isNewCallAvailable")
        return isNewCallAvailable
    }

    /**
     * These two queries come straight from the repository, with no use of the local snapshot.
     */
    override suspend fun hasMultipleLocalCalls(isPull: Boolean): Boolean {
        return phoneCallRepository.hasMultipleLocalCalls(isPull)
    }

    override suspend fun hasMultipleRemoteCalls(): Boolean {
        return phoneCallRepository.hasMultipleRemoteCalls()
    }

    /**
     * While a dial is still running and the ended id is the first slot's, including when both are
     * empty, this only schedules canDial for after the dial, which still owns the first slot.
     * Otherwise it announces the end, clears the dialled number and, in a coroutine, frees the
     * second slot. It then resets to idle when no calls remain, or re-slots the calls that are
     * left.
     */
    fun releaseAfterCallEnded(callId: String) {
        Log.i(TAG, "releaseAfterCallEnded: callId = \"$callId\"")

        val job = dialJob
        if (job != null && job.isActive && callId == firstCallId) {
            dialJob?.invokeOnCompletion { updateCanDial() }
        } else {
            appScope.launch {
                _endCallEvent.emit(callId)
            }
            lastDialedNumber = ""
            appScope.launch {
                getCalls()
                releaseSecondCall()
                if (currentCalls.isEmpty()) {
                    firstCall = null
                    currentCallId = ""
                    _firstCallState.value = CallStateEnum.Idle
                    handleInitiatedCallState(false)
                } else {
                    // The remaining calls are re-slotted the same way as after answering a second
                    // call.
                    handleSecondCallAnswer()
                }
            }
        }
        updateCanDial()
    }

    /**
     * Opens the screen flagged not as a second call, and reads app visibility inside the
     * coroutine.
     */
    override fun openIncomingCallScreen(call: Call) {
        appScope.launch {
            incomingCall = call
            callNavigator.openIncomingCallScreen(
                phoneAccountManager.value.phoneAccount,
                call.callId ?: "",
                false,
                !appVisibilityStateData.isAppVisible()
            )
        }
    }

    /**
     * Reads app visibility before launching, so the background flag reflects the moment of the
     * call.
     */
    override fun openIncomingCallScreenForRemoteCall(call: Call) {
        Log.i(TAG, "openIncomingCallScreenForRemoteCall(): $call")
        val isAppVisible = appVisibilityStateData.isAppVisible()
        appScope.launch {
            callNavigator.openIncomingCallScreen(
                phoneAccountManager.value.phoneAccount,
                call.callId ?: "",
                false,
                !isAppVisible
            )
        }
    }

    /**
     * These checks pass the given id or currentCallId straight to the repository.
     */
    override suspend fun canPull(callId: String): Boolean {
        return phoneCallRepository.canPullRemoteCall(callId)
    }

    override suspend fun canMergeCall(): Boolean {
        Log.i(TAG, "canMergeCall: callId = \"$currentCallId\"")
        return phoneCallRepository.canMergeCall(currentCallId)
    }

    override suspend fun canSwapCall(): Boolean {
        Log.i(TAG, "canSwapCall: callId = \"$currentCallId\"")
        return phoneCallRepository.canSwapCall(currentCallId)
    }

    override suspend fun canSwapWithCallId(callId: String): Boolean {
        Log.i(TAG, "canSwapCall: callId = \"$callId\"")
        return phoneCallRepository.canSwapCall(callId)
    }

    override suspend fun canHangup(callId: String): Boolean {
        return phoneCallRepository.canHungUpCall(callId)
    }

    override suspend fun canAnswer(callId: String): Boolean {
        return phoneCallRepository.canAnswerCall(callId)
    }

    override suspend fun canTransferCall(): Boolean {
        Log.i(TAG, "canTransferCall: callId = \"$currentCallId\" and currentCall: ${this.currentCall}")
        return phoneCallRepository.canTransferCall(currentCallId)
    }

    /**
     * Handles an ended call in order: a remote incoming call, then calls in neither slot, then
     * calls in a slot. Each branch recomputes canDial after its coroutine.
     */
    private fun handleEndCall(call: Call?) {
        if (call == null) {
            Log.w(TAG, "handleEndCall: The Call is null")
            return
        }

        val callId = call.callId

        Log.i(TAG, "handleEndCall: call.isRemoteValue() = ${call.isRemoteValue()}")
        // A remote incoming call that ends is dropped, its end is announced, and the slots are
        // rebuilt from the snapshot.
        if (call.isRemoteValue() && callId == incomingCall?.callId) {
            Log.i(TAG, "handleEndCall: The Call is remote incoming")
            incomingCall = null
            appScope.launch {
                _endIncomingCallEvent.emit(true)
                handleSecondCallAnswer()
            }.invokeOnCompletion { updateCanDial() }
            return
        }
        if (callId != firstCallId && callId != secondCallId) {
            // An ended remote call in neither slot clears the remote flags only once the snapshot
            // holds no remote call.
            if (call.isRemoteValue()) {
                Log.i(TAG, "handleEndCall: The Call is remote")
                appScope.launch {
                    getCalls()
                    if (currentCalls.none { it.isRemoteValue() }) {
                        _remoteCall.value = false
                        _canPullRemoteCall.value = false
                    }
                }.invokeOnCompletion { updateCanDial() }
            } else if (callId == incomingCall?.callId) {
                Log.i(TAG, "handleEndCall: incoming call with callId = \"$callId\"")
                lastEndedIncomingCallId = callId ?: ""
                appNotificationManager.dismissIncomingCallNotification()
                incomingCall = null
                if (firstCall == null) {
                    _isCallInitiated.value = false
                } else {
                    _secondCallState.value = CallStateEnum.Idle
                    openInitiatedCallIfNeeded()
                }
                appScope.launch {
                    _endIncomingCallEvent.emit(true)
                }.invokeOnCompletion { updateCanDial() }
            } else if (callId == terminatingCallId
                && callId != lastEndedIncomingCallId) {
                Log.i(TAG, "handleEndCall: callInTerminatingStateId = callId = \"$callId\"")
                terminatingCallId = ""

                appScope.launch {
                    releaseAfterCallEnded(callId.orEmpty())
                }.invokeOnCompletion { updateCanDial() }
            }
        } else {
            // A call in either slot is always released.
            Log.i(TAG, "handleEndCall: callId = \"$callId\"")
            appScope.launch {
                releaseAfterCallEnded(callId.orEmpty())
            }.invokeOnCompletion { updateCanDial() }
        }
    }

    /**
     * May call canDial twice, once for the active call and once for the first remote call. Both
     * coroutines write _canDial, so the one that finishes last decides. With neither call, dialing
     * is allowed at once.
     */
    override fun updateCanDial() {
        Log.i(TAG, "updateCanDial")
        val call = activeCall
        val remoteCall = currentCalls.firstOrNull { it.isRemote == true }

        if (call == null && remoteCall == null)
            canDial(null)

        if (call?.callId != null)
            canDial(call.callId.toString())

        if (remoteCall?.callId != null)
            canDial(remoteCall.callId.toString())
    }

    /**
     * A null or empty id allows dialing. Otherwise an empty repository list allows it; an active
     * local call allows it only when a new call is available, and an active remote call only when
     * a consultation call can be started. Any other case blocks dialing.
     */
    override fun canDial(callId: String?) {
        if (!callId.isNullOrEmpty()) {
            appScope.launch {
                val calls = phoneCallRepository.getPhoneCalls()
                if (calls.isNullOrEmpty()) {
                    _canDial.value = true
                    return@launch
                }
                val isLocalCallActive = phoneCallRepository.isLocalCallActive(callId.toString())
                val isRemoteCallActive = phoneCallRepository.isRemoteCallActive(callId.toString())
                if (isLocalCallActive && phoneCallRepository.isNewCallAvailable() == true) {
                    _canDial.value = true
                    return@launch
                }
                if (isRemoteCallActive && phoneCallRepository.canInitiateConsultationRemoteCall() == true) {
                    _canDial.value = true
                    return@launch
                }
                _canDial.value = false
            }
            return
        }
        _canDial.value = true
    }

    /**
     * Uses firstCallId, so with an empty first slot the screen is opened with an empty id.
     */
    private fun openInitiatedCallIfNeeded() {
        Log.i(TAG, "openInitiatedCallIfNeeded: isCallScreenOpen = $isCallScreenOpen")
        if (isCallScreenOpen) {
            callNavigator.openInitiatedCallScreen(context, firstCallId)
        }
    }

    companion object {
        private const val TAG = "DefaultCallManager"
    }
}
