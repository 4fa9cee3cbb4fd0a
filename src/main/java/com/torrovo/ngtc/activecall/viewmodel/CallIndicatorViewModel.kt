/*
 * Runs the call indicator bar on one of three kinds of screen, fixed by `callIndicatorType`, and
 * turns `CallManager` data into what the bar shows and allows. `updateCallIndicator` works out the
 * allowed actions and writes them to the `can*` fields and the enabled flows.
 * `getCallIndicatorState` then builds a `CallIndicatorState` from those fields plus its own label,
 * timer and icon choices, so the two must run in that order. Both run on each
 * `updateCallScreenEvent` and on `updateScreen`. Taps go through a debouncer that opens
 * `CallActivity` or emits `OpenCallsListScreen`, and each action method targets the call chosen by
 * `getActiveCallId`.
 */
package com.torrovo.ngtc.activecall.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.BluetoothService
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.SoundManager
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.ngtc.media.BluetoothState
import com.torrovo.ngtc.activecall.model.CallAction
import com.torrovo.ngtc.activecall.view.CallActivity
import com.torrovo.ngtc.callindicator.CallIndicatorType
import com.torrovo.ngtc.util.executor.DebounceLauncher
import com.torrovo.ngtc.util.intent.Actions
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CallIndicatorEvent
import unnamed.CallIndicatorState
import unnamed.AppDispatchers as CoroutineDispatchers2
import unnamed.IconResources
import unnamed.ResourceIds2 as StringResIds
import unnamed.ViewState
import unnamed.ActionKeys

/**
 * `callIndicatorType` never changes after construction, and every screen branch below compares
 * against it through the three `is...Screen` predicates.
 */
class CallIndicatorViewModel(
    private val callIndicatorType: CallIndicatorType,
    internal val callManager: CallManager,
    internal val soundManager: SoundManager,
    internal val cellularCallManager: CellularCallManager,
    private val toCommonModulesNavigator: ToCommonModulesNavigator,
    private val bluetoothService: BluetoothService,
    private val appResources: AppResources,
    dispatchers: CoroutineDispatchers2
) : BaseViewModel(dispatchers) {

    /**
     * Holds every dependency so that `ViewModelProvider` can build the view model with no
     * arguments of its own.
     */
    class Factory(
        private val callIndicatorType: CallIndicatorType,
        private val callManager: CallManager,
        private val soundManager: SoundManager,
        private val cellularCallManager: CellularCallManager,
        private val toCommonModulesNavigator: ToCommonModulesNavigator,
        private val bluetoothService: BluetoothService,
        private val appResources: AppResources,
        private val dispatchers: CoroutineDispatchers2
    ) : ViewModelProvider.Factory {

        /**
         * Builds a `Factory` for one indicator type; the implementer supplies the other
         * dependencies.
         */
        interface AssistedFactory {
            fun create(callIndicatorType: CallIndicatorType): Factory
        }


        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other class throws `IllegalArgumentException`, so the unchecked cast below only
            // ever sees `CallIndicatorViewModel`.
            require(modelClass == CallIndicatorViewModel::class.java)
            return CallIndicatorViewModel(
                    callIndicatorType,
                    callManager = callManager,
                    soundManager = soundManager,
                    cellularCallManager = cellularCallManager,
                    toCommonModulesNavigator = toCommonModulesNavigator,
                    bluetoothService = bluetoothService,
                    appResources = appResources,
                    dispatchers = dispatchers
            ) as T
        }
    }

    /**
     * The block gets the activity passed to `openActiveCall`. The `when` takes the first matching
     * case, so an incoming call on the non-call screen is handled before the ongoing calls. The
     * `onError` lambda given here does nothing.
     */
    private val openCallActivityDebouncer = DebounceLauncher<Activity>(
            viewModel = this,
            dispatchers = dispatchers,
            block = { activity ->
                when {
                    // When `incomingCall` is null, the intent carries an empty call id.
                    isNonCallScreen() && callManager.isIncomingCall -> {
                        val intent = CallActivity.incomingCallIntent(activity, callManager.incomingCall?.callId
                                ?: "", callManager.isSecondCallIncoming)
                        // Assigning `flags` replaces any flags that `incomingCallIntent` set,
                        // leaving only `SINGLE_TOP`.
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        activity.startActivity(intent)
                    }

                    isNonCallScreen() -> {
                        // With three or more calls the list is opened instead of a single call,
                        // marked as coming from the non-call screen.
                        if (callManager.currentCalls.size > 2) {
                            val intent = Intent(activity, CallActivity::class.java)
                                    .putExtra("IS_FROM_NON_CALL_SCREEN", true)
                                    .putExtra(ActionKeys.keyOf(Actions.CALL), CallAction.CALLS_LIST.action)
                            activity.startActivity(intent)
                        } else {
                            // A single remote call becomes the current call and is opened
                            // directly.
                            val peerUser = callManager.currentCalls.firstOrNull { it.isRemote == true }
                            if (callManager.currentCalls.size == 1 && peerUser != null) {
                                callManager.currentCallId = peerUser.callId ?: ""
                                startCallActivity(activity, callManager.currentCallId, true)
                            } else {
                                // Two remote calls choose `firstCallId`, and one remote call
                                // chooses the local one. Otherwise `secondCallId` is chosen when a
                                // second call is ongoing, and if none of these apply
                                // `currentCallId` stays as it was.
                                if (callManager.currentCalls.count { it.isRemote == true } == 2)
                                    callManager.currentCallId = callManager.firstCallId
                                else if (callManager.currentCalls.count { it.isRemote == true } == 1) {

                                    val localCall = callManager.currentCalls.firstOrNull { it.isRemote != true }
                                    callManager.currentCallId = localCall?.callId ?: ""
                                } else if (callManager.isSecondCallOngoing)
                                    callManager.currentCallId = callManager.secondCallId

                                startCallActivity(activity, callManager.currentCallId, true)
                            }
                        }
                    }

                    // On the incoming screen, three or more calls open the list through an event
                    // rather than an activity. Otherwise the first call is opened without
                    // `SINGLE_TOP`.
                    isIncomingCallScreen() -> {
                        if (callManager.currentCalls.size > 2) {
                            Log.i("CallIndicatorViewModel", "openCallsListScreen")
                            launch { openCallsListScreen() }
                        } else {
                            if (callManager.isSecondCallOngoing) {
                                callManager.currentCallId = callManager.firstCallId
                            }
                            startCallActivity(activity, callManager.currentCallId, false)
                        }
                    }

                    // On the active screen a tap only does something with three or more calls;
                    // with fewer it is ignored.
                    isActiveCallScreen() -> {
                        if (callManager.currentCalls.size > 2) {
                            Log.i(TAG, "openCallsListScreen")
                            launch { openCallsListScreen() }
                        }
                    }
                }
            },
            onError = { }
    )

    /**
     * Built during construction, while the `can*` fields are still `false`, so every action in the
     * first state is off until the first update.
     */
    internal val callIndicatorState: MutableStateFlow<CallIndicatorState?> = MutableStateFlow(getCallIndicatorState())
    private val callIndicatorStateFlow = callIndicatorState.asStateFlow()
    internal val muteIconFlow = MutableStateFlow(getMuteIcon())
    internal val speakerIconFlow = MutableStateFlow(getSpeakerIcon())
    /**
     * Both stay `false` until `updateCallIndicator` first runs.
     */
    private val callIndicatorVisible = MutableStateFlow(false)
    internal val callIndicatorVisibleFlow = callIndicatorVisible.asStateFlow()
    private val endCallEnabled = MutableStateFlow(false)
    internal val endCallEnabledFlow = endCallEnabled.asStateFlow()
    /**
     * With `replay = 0`, an event emitted while nothing collects is dropped, and a later collector
     * never sees it.
     */
    private val pushCallEvents = MutableSharedFlow<CallIndicatorEvent>(
            replay = 0
    )
    internal val pushCallEventsFlow = pushCallEvents.asSharedFlow()

    /**
     * Snapshot of the last `updateCallIndicator` run. `getCallIndicatorState` copies these values
     * into each state it builds.
     */
    var canEndCall = false
    var canAnswer = false
    var canHold = false
    var canRetrieve = false
    var canPull = false
    var canPushCall = false
    var canPushCallToDesk = false
    var canPushCallToAlternative = false
    var canSwap = false
    var isConferenceCall = false


    /**
     * Receives `ViewState.Empty` when the active screen has fewer than two calls.
     */
    private val updateScreenEvents = MutableSharedFlow<ViewState>()

    /**
     * Each enabled flow mirrors the `can*` field of the same action and is set in the same update.
     */
    private val answerEnabled = MutableStateFlow(false)
    internal val answerEnabledFlow = answerEnabled.asStateFlow()
    private val pullEnabled = MutableStateFlow(false)
    internal val pullEnabledFlow = pullEnabled.asStateFlow()
    private val holdEnabled = MutableStateFlow(false)
    private val retrieveEnabled = MutableStateFlow(false)
    private val swapEnabled = MutableStateFlow(false)
    internal val swapEnabledFlow = swapEnabled.asStateFlow()

    /**
     * Each observer gets its own coroutine, so a `collect` that suspends forever does not hold
     * back the others.
     */
    init{
        MutableStateFlow(false)
        launch { observeFirstCallStateChange(this@CallIndicatorViewModel) }
        launch { observeSecondCallStateChange(this@CallIndicatorViewModel) }
        launch { observeFirstCallMute() }
        launch { observeSecondCallMute() }
        launch { collectSpeakerState() }
        launch { observeSpeakerState() }
        launch { observeWiredHeadset() }
        launch { observeEndCallButtonState(this@CallIndicatorViewModel) }
        launch { collectUpdateScreenEvent() }
        launch { observeIncomingCallEnd(this@CallIndicatorViewModel) }
        launch { observeOngoingCallEnd(this@CallIndicatorViewModel) }
        launch { observeRemoteCallEnd() }
        launch { observeCallInitiated() }
        launch { observeCellularCallState(this@CallIndicatorViewModel) }
    }

    /**
     * Works out every action from the one call id returned by `getActiveCallId`. When no call is
     * resolved, `toString()` turns the null into the text "null", and that text is what gets
     * queried.
     */
    internal suspend fun updateCallIndicator() {
        val callId = getActiveCallId().toString()
        Log.i(TAG, "callIndicatorcallID: $callId")
        Log.i(TAG, "incomingCallId: ${callManager.incomingCallId}")
        Log.i(TAG, "currentCallId: ${callManager.currentCallId}")
        val peerUser = callManager.currentCalls.firstOrNull { it.isRemote == true }

        // End call depends only on `CallManager`, with no screen or cellular check.
        val endCallNeeded: Boolean = callManager.canHangup(callId)
        Log.i(TAG, "endCall for call indicator, \"$endCallNeeded\"")
        // Answer is off while a cellular call is in progress.
        val answerCall: Boolean = callManager.canAnswer(callId)
                && !cellularCallManager.isOnCall
        Log.i(TAG, "answerCall for call indicator, \"$answerCall\"")
        // Each screen check falls through to the next one when hold is not available
        val holdCall: Boolean = isActiveCallScreen() && callManager.currentCalls.size == 2
                && callManager.isHoldAvailable(callId)
                || isNonCallScreen() && callManager.currentCalls.size == 1
                && callManager.isHoldAvailable(callId)
                || isIncomingCallScreen() && callManager.currentCalls.size == 2
                && callManager.isHoldAvailable(callId)
                || peerUser?.let {
                    // This last alternative covers the remote call with the indicator's id that is
                    // not holding; only this alternative also needs hold support and no cellular
                    // call.
                    it.callId == callId &&
                            it.holding == false
                } == true
                && callManager.isHoldAvailable(callId)
                && !cellularCallManager.isOnCall

        Log.i(TAG, "holdCall for call indicator, \"$holdCall\"")

        // Uses the same screen and call-count pairs as hold. For example, the non-call screen with
        // one call asks `isRetrieveAvailable`, and an ongoing cellular call turns off every case.
        val retrieveCall: Boolean = when {
            (isActiveCallScreen() && callManager.currentCalls.size == 2)
                    -> callManager.isRetrieveAvailable(callId)
            isNonCallScreen() && callManager.currentCalls.size == 1
                    -> callManager.isRetrieveAvailable(callId)
            isIncomingCallScreen() && callManager.currentCalls.size == 2
                    -> callManager.isRetrieveAvailable(callId)
            else -> false
        } && !cellularCallManager.isOnCall
        Log.i(TAG, "retrieveCall for call indicator, \"$retrieveCall\"")
        // These raw flags ignore the screen and go straight into `canPushCallToDesk` and
        // `canPushCallToAlternative`. The gated result is `pushCallAvailable`.
        val isPushCallToDeskAvailable: Boolean = callManager.isPushCallToDeskAvailable(callId) && !cellularCallManager.isOnCall
        val isPushCallToAlternativeAvailable: Boolean = callManager.isPushCallToAlternativeAvailable(callId) && !cellularCallManager.isOnCall
        // Example: non-call screen, one call, desk push available and no cellular call gives
        // `true`. The same call with two calls on the non-call screen gives `false`.
        val pushCallAvailable: Boolean = (isActiveCallScreen() && callManager.currentCalls.size == 2
                && (isPushCallToDeskAvailable || isPushCallToAlternativeAvailable)
                || isNonCallScreen() && callManager.currentCalls.size == 1
                && (isPushCallToDeskAvailable || isPushCallToAlternativeAvailable)
                || isIncomingCallScreen() && callManager.currentCalls.size == 2
                && (isPushCallToDeskAvailable || isPushCallToAlternativeAvailable)) && !cellularCallManager.isOnCall
        Log.i(TAG, "pushCall for call indicator, \"$pushCallAvailable\"")
        Log.i(TAG, "pushCallToDesk, \"$isPushCallToDeskAvailable\"")
        Log.i(TAG, "pushCallToAlt, \"$isPushCallToAlternativeAvailable\"")
        // Same screen and call-count gate as retrieve, with `canPull` as the per-call check.
        val pullCallAvailable: Boolean = when {
            isActiveCallScreen() && callManager.currentCalls.size == 2
                    -> callManager.canPull(callId)
            isNonCallScreen() && callManager.currentCalls.size == 1
                    -> callManager.canPull(callId)
            isIncomingCallScreen() && callManager.currentCalls.size == 2
                    -> callManager.canPull(callId)
            else -> false
        } && !cellularCallManager.isOnCall
        Log.i(TAG, "pullCall for call indicator, \"$pullCallAvailable\"")
        // Swap is only possible on the active screen with exactly two calls.
        val swapCallAvailable =
                isActiveCallScreen() && callManager.currentCalls.size == 2 &&
                        callManager.canSwapWithCallId(callId) &&
                        !cellularCallManager.isOnCall
        Log.i(TAG, "swapCall for call indicator, \"$swapCallAvailable\"")
        // The call lookup may give null when no call has the resolved id; that null goes straight
        // to `isMergedCall`.
        val conferenceCallAvailable = callManager.isMergedCall(callManager.currentCalls.firstOrNull { it.callId == callId })
        Log.i(TAG, "conferenceCall for call indicator, $conferenceCallAvailable")
        // Fields are written before the flows and before the push event, so any later
        // `getCallIndicatorState` call reads the same values.
        this.canEndCall = endCallNeeded

        this.canAnswer = answerCall
        this.canHold = holdCall
        this.canRetrieve = retrieveCall
        this.canPull = pullCallAvailable
        this.canPushCall = pushCallAvailable
        this.canSwap = swapCallAvailable
        this.canPushCallToDesk = isPushCallToDeskAvailable
        this.canPushCallToAlternative = isPushCallToAlternativeAvailable
        this.isConferenceCall = conferenceCallAvailable

        holdEnabled.value = holdCall
        retrieveEnabled.value = retrieveCall
        answerEnabled.value = answerCall
        swapEnabled.value = swapCallAvailable
        pullEnabled.value = pullCallAvailable
        endCallEnabled.value = endCallNeeded

        // Visibility depends only on whether any call exists, whatever the screen.
        val isCallIndicatorVisible: Boolean = callManager.currentCalls.isNotEmpty()
        Log.i(TAG, "isCallIndicatorVisible, \"$isCallIndicatorVisible\"")
        callIndicatorVisible.value = isCallIndicatorVisible

        Log.i(TAG, "isPushCallToDeskAvailable: , \"${(isPushCallToDeskAvailable && pushCallAvailable)}\"")
        Log.i(TAG, "isPushCallToAlternativeAvailable: , \"${(isPushCallToAlternativeAvailable && pushCallAvailable)}\"")
        // Each flag is ANDed with the screen gate. For example, desk available but
        // `pushCallAvailable` false sends `false` for both.
        pushCallEvents.emit(
                CallIndicatorEvent.PushCallEvent(
                        isPushCallToDeskAvailable = (isPushCallToDeskAvailable && pushCallAvailable),
                        isPushCallToAlternativeAvailable = (isPushCallToAlternativeAvailable && pushCallAvailable)
                )
        )

    }

    /**
     * Reads the `can*` fields left by the last `updateCallIndicator`, so it should run after that
     * method. It returns null only on the active screen with fewer than two calls.
     */
    fun getCallIndicatorState(): CallIndicatorState? {
        Log.i(TAG, "getCallIndicatorState, isSecondCallInitiated: ${callManager.isSecondCallInitiated}")
        Log.i(TAG, "getCallIndicatorState, isCallIndicatorVisible: ${callManager.isCallInitiated.value}")
        // On the active screen the indicator describes a call other than the current one (see
        // `getActiveCallId`), so with fewer than two calls there is nothing to show.
        if (callManager.currentCalls.size < 2 && isActiveCallScreen()) {
            launch {
                updateScreenEvents.emit(ViewState.Empty)
            }
            return null
        }
        val callId = getActiveCallId().toString()
        val isCallEstablished = CallStateEnum.localCallEstablishedStates.contains(callManager.currentCallState)

        var showTimer = false
        // The timer is shown on the non-call screen for a single established local call with no
        // incoming and no second ongoing call.
        val isTwoCall = isNonCallScreen() && callManager.currentCalls.size == 1 && !callManager.currentCalls[0].let { it.isRemote == true } && CallStateEnum.isLocalCallEstablished(callManager.currentCalls[0]) && !callManager.isIncomingCall && !callManager.isSecondCallOngoing
        if (isIncomingCallScreen()) {
            // On the incoming screen the timer is shown only when the indicator's call has
            // `isRemote` exactly `false`; a missing call or a null `isRemote` gives `false`.
            showTimer = callManager.currentCalls.firstOrNull { it.callId == callId }?.let { it.isRemote == false } ?: false
        }

        if (isTwoCall){
            showTimer = true
        }

        var defaultCallTime = 0L
        // The second call's start time wins while a second call is ongoing.
        val startTime = if (callManager.isSecondCallOngoing) callManager.secondCallStartTime else callManager.firstCallStartTime

        // A null or zero start leaves `defaultCallTime` at 0, which turns off `showMergeTimer`.
        // Example: elapsed 10,000 ms, wall clock 1,000,000 ms, start 995,000 ms gives 995,000 +
        // (10,000 − 1,000,000) = 5,000, which is 5 s before now on the elapsed clock.
        if (startTime != null && startTime != 0L) {
            // Shift the wall-clock start time onto the elapsed-realtime base
            val elapsedTimeSinceBoot = SystemClock.elapsedRealtime() - Calendar.getInstance().timeInMillis
            defaultCallTime = startTime + elapsedTimeSinceBoot
        }

        // A remote call that is holding counts as held by us. A local hold state counts as held by
        // us when `isCurrentCallHeld` is true, and as held by the other user otherwise.
        val isCallOnHold = isCallOnHoldForId(callId)
        val isLocalCallHoldState = CallStateEnum.isLocalCallHoldState(callManager.getIndicatorCall(callId))
        val isOnHoldByUs = isLocalCallHoldState && callManager.isCurrentCallHeld || isCallOnHold
        Log.i(TAG, "isHoldBySelf: ${isOnHoldByUs}")
        val isOnHoldByOtherUser = isLocalCallHoldState && !callManager.isCurrentCallHeld
        Log.i(TAG, "isHoldByCaller: ${isOnHoldByOtherUser}")

        // The running timer needs a timer case, a known start and no hold by us.
        val showMergeTimer: Boolean = showTimer && defaultCallTime != 0L && !isOnHoldByUs

        if (!callManager.isFirstCallIncoming) {
            isActiveCallScreen()
        }

        // With two calls this needs no remote call and the first local call in an incoming state;
        // otherwise it needs any local call, with the first one incoming.
        val outGoingCallState = if (callManager.currentCalls.size == 2) !callManager.currentCalls.any { it.isRemote == true } && CallStateEnum.isLocalCallIncoming(callManager.currentLocalCalls[0]) else !callManager.currentLocalCalls.isEmpty() && CallStateEnum.isLocalCallIncoming(callManager.currentLocalCalls[0])
        // Holds the indicator call's `isRemote`, which is nullable, so it is compared with `==
        // true` and `!= true` below.
        val indicatorCall = callManager.getIndicatorCall(getActiveCallId())?.isRemote
        val isSecondCallIncoming: Boolean = !callManager.currentLocalCalls.isEmpty() && callManager.currentLocalCalls.size > 1 && CallStateEnum.isLocalCallIncoming(callManager.currentLocalCalls[1])
        val isSecondCallOutgoing: Boolean = !callManager.currentLocalCalls.isEmpty() && callManager.currentLocalCalls.size > 1 && CallStateEnum.isLocalCallInInitiatedState(callManager.currentLocalCalls[1])
        // Pending means the first local call is outgoing and the indicator call is not a known
        // remote one.
        val isPendingCall: Boolean = !callManager.currentLocalCalls.isEmpty() && callManager.currentLocalCalls.size > 0 && (CallStateEnum.isLocalCallOutgoing(callManager.currentLocalCalls[0])
                && indicatorCall != true)
        val isCallDeclined: Boolean = !callManager.currentLocalCalls.isEmpty() && callManager.currentLocalCalls.size > 0 && CallStateEnum.newInstance(callManager.currentLocalCalls[0]) == CallStateEnum.Declined
        val isFailedCall: Boolean = !callManager.currentLocalCalls.isEmpty() && callManager.currentLocalCalls.size > 0 && CallStateEnum.newInstance(callManager.currentLocalCalls[0]) == CallStateEnum.Failed
        val isRemoteCallText: Boolean = indicatorCall == true
        // The first matching case wins, so its order sets priority. Example: on the non-call
        // screen with two calls, the "view current calls" text shows even when one call is held.
        val callText = when {
            isNonCallScreen() && callManager.currentCalls.size > 1
                    -> appResources.getString(StringResIds.res_ViewCurrentCalls)

            isActiveCallScreen() && callManager.currentCalls.size > 2
                    -> appResources.getString(StringResIds.res_ViewCurrentCalls)

            isCallOnHold
                    -> appResources.getString(StringResIds.res_RemoteCallOnHold)

            isOnHoldByUs
                    -> appResources.getString(StringResIds.res_OnHold)

            isOnHoldByOtherUser
                    -> appResources.getString(StringResIds.res_OnHold)

            // Shows the redirecting user's display name, then their phone number, then an empty
            // string.
            callManager.isIncomingCallForwarded && !isSecondCallOutgoing
                    -> callManager.incomingCall?.redirectingUser?.displayName.orEmpty().ifEmpty { callManager.incomingCall?.redirectingUser?.phoneNumber.orEmpty() }

            outGoingCallState
                    -> appResources.getString(StringResIds.res_IncomingCall)

            isSecondCallIncoming
                    -> appResources.getString(StringResIds.res_NewIncomingCall)

            // Uses the first local call's peer name, and the phone number when the name is empty.
            isSecondCallOutgoing
                    -> callManager.currentLocalCalls[0].peerUser?.displayName.toString().ifEmpty { callManager.currentLocalCalls[0].peerUser?.phoneNumber.toString() }

            isPendingCall
                    -> appResources.getString(StringResIds.res_Calling)

            isCallDeclined
                    -> appResources.getString(StringResIds.res_CallDeclined)

            isFailedCall
                    -> appResources.getString(StringResIds.res_FailedCall)

            isRemoteCallText
                    -> appResources.getString(StringResIds.res_RemoteCall)
            else -> ""
        }

        // This value becomes `callName`. With three or more calls, an incoming call is counted
        // apart: four calls with one incoming read as three current plus one incoming.
        val numcalls = when {
            callManager.currentCalls.size > 2 ->
                when {
                    callManager.incomingCall != null
                            -> appResources.getString(StringResIds.res_NumberCurrentCalls, callManager.currentCalls.size - 1) + " " + appResources.getString(StringResIds.res_NumberIncomingCalls, 1)
                    else
                            -> appResources.getString(StringResIds.res_NumberCurrentCalls, callManager.currentCalls.size)
                }
            else -> when {
                (isActiveCallScreen() && callManager.currentCalls.firstOrNull { it.callId == callId }?.participants?.size ?: 0 > 1
                        ) -> {
                    // A call with two or more participants is labelled as merged before any peer
                    // name is tried.
                    appResources.getString(StringResIds.res_MergedCall)
                }

                (isActiveCallScreen() && callManager.currentCalls.size == 2 &&
                        callManager.currentLocalCalls.size == 2)
                -> callManager.currentCalls.firstOrNull { it.callId == callId }?.peerUser?.displayName.toString()
                    .ifEmpty {
                        // Falls back to the phone number when the display name is empty.
                        callManager.currentCalls.firstOrNull { it.callId == callId }?.peerUser?.phoneNumber.toString()
                    }
                (isActiveCallScreen() && callManager.currentCalls.size == 2 &&
                        callManager.currentLocalCalls.size == 1)
                -> if (callManager.currentCallId == callManager.firstCallId)
                    // When the current call is the first call, the remote call's name is shown.
                    // Failing that, the other of the two calls by index is named. Otherwise the
                    // first call's peer name or number is used.
                    callManager.currentCalls.firstOrNull { it.isRemote == true }?.let {
                        it.peerUser?.displayName.toString()
                    }
                        ?: if (callManager.currentCalls[0].callId == callManager.currentCallId)
                            callManager.currentCalls[1].peerUser?.displayName.toString()
                        else
                            callManager.currentCalls[0].peerUser?.displayName.toString()
                else callManager.firstCallPeerUserName.ifEmpty {
                    callManager.firstCallNumber
                }

                (isActiveCallScreen() && callManager.currentCalls.size == 2
                        && callManager.currentCalls.count {
                    it.isRemote == true
                } == 2)
                -> {
                    // If the indicator's call is holding, its own peer is named. Otherwise the
                    // call that is not current is named, by display name and then phone number.
                    val call = callManager.currentCalls.firstOrNull { it.callId == callId }
                    if (call?.holding == true) {
                        call.peerUser?.displayName.toString().ifEmpty { call.peerUser?.phoneNumber.toString() }
                    } else {
                        val callPeerUser = callManager.currentCalls.firstOrNull { it.callId != callManager.currentCallId }
                        val displayName = callPeerUser?.peerUser?.displayName ?: ""
                        val phoneNumber = callPeerUser?.peerUser?.phoneNumber ?: ""

                        displayName.ifEmpty { phoneNumber }
                    }
                }
                (isNonCallScreen() && callManager.currentCalls.isNotEmpty())
                -> {
                    // One call shows the merged label or its peer's name or number. Two or more
                    // use the same count wording as the three-plus branch.
                    when(callManager.currentCalls.size){
                        1 -> {
                            if((callManager.currentCalls[0].participants?.size ?: 0) > 1){
                                appResources.getString(StringResIds.res_MergedCall)
                            }
                            else{
                                (callManager.currentCalls[0].peerUser?.displayName ?: "")
                                    .ifEmpty {
                                        callManager.currentCalls[0].peerUser?.phoneNumber ?: ""
                                    }
                            }
                        }
                        else -> when {
                            callManager.incomingCall != null
                            -> appResources.getString(StringResIds.res_NumberCurrentCalls, callManager.currentCalls.size - 1) + " " + appResources.getString(StringResIds.res_NumberIncomingCalls, 1)
                            else
                            -> appResources.getString(StringResIds.res_NumberCurrentCalls, callManager.currentCalls.size)
                        }
                    }
                }

                (isIncomingCallScreen() && callManager.currentCalls.size == 2)
                -> {
                    // A merged call is labelled as such; otherwise the peer's name is shown, then
                    // their number.
                    val call = callManager.currentCalls.firstOrNull { it.callId == callId }
                    val displayName = call?.peerUser?.displayName ?: ""
                    val phoneNumber = call?.peerUser?.phoneNumber ?: ""
                    when {
                        callManager.isMergedCall(call) -> appResources.getString(StringResIds.res_MergedCall)
                        else -> displayName.ifEmpty { phoneNumber }
                    }
                }

                // An established call shows `activeCallPeerUserName`. Otherwise the chain is
                // active number, then incoming name, then incoming number, then the generic
                // indicator label.
                isCallEstablished
                -> callManager.activeCallPeerUserName
                else -> {
                    val username = callManager.activeCallNumber.ifEmpty {
                        callManager.incomingCallPeerUserName.ifEmpty {
                            callManager.incomingCallNumber.ifEmpty {
                                appResources.getString(StringResIds.res_CallIndicator)
                            }
                        }
                    }
                    username
                }
            }
        }

        // Used below to check whether the other call is established.
        val otherCall = callManager.currentCalls.firstOrNull { it.callId != callId }
        // Parsed as `(!showMergeTimer && (...)) || isLocalCallHoldState`, so a local hold state
        // always gives `true`. Otherwise a running timer gives `false`.
        val isHoldState = !showMergeTimer && (!isIncomingCallScreen() || callManager.currentCalls.any { it.isRemote == true }) || isLocalCallHoldState
        // Because `&&` binds tighter than `||`, hold by us picks the hold shape on any screen,
        // while hold by the other user needs the screen and call-count check.
        val callIconShape: Int = when {
            isOnHoldByUs || isOnHoldByOtherUser && (isActiveCallScreen() && callManager.currentCalls.size == 2 ||
                    isNonCallScreen() && callManager.currentCalls.size == 1)
            -> {
                IconResources.shape_square_rounded_call_indicator_hold
            }
            // Two remote calls on the active screen with no incoming call also use the hold shape.
            isActiveCallScreen() && callManager.currentCalls.size == 2 && callManager.currentRemoteCalls.size == 2 && callManager.incomingCall == null
                -> IconResources.shape_square_rounded_call_indicator_hold
            // Reads `canPull` from the last `updateCallIndicator`. With no remote and no incoming
            // call this gives the plain shape.
            !canPull && callManager.currentCalls.count { it.isRemote == true } == 0 && callManager.incomingCall == null
                -> IconResources.shape_square_rounded_call_indicator
            else -> when {
                // Outside the incoming screen with fewer than two remote calls, the remote shape
                // is used when the other call is established.
                callManager.currentCalls.count { it.isRemote == true } < 2
                        && !isIncomingCallScreen() -> {
                    when {
                        otherCall?.state?.established == true
                                -> IconResources.shape_square_rounded_remote_call_indicator
                        else
                        -> IconResources.shape_square_rounded_call_indicator
                    }
                }
                else
                -> IconResources.shape_square_rounded_call_indicator
            }
        }

        // The action flags come from the fields, not recomputed here.
        return CallIndicatorState(
                callName = numcalls,
                showMergeTimer = showMergeTimer,
                defaultCallTime = defaultCallTime,
                isHoldState = isHoldState,
                callText = callText,
                callIconShape = callIconShape,
                canEndCall = this.canEndCall,
                canHold = this.canHold,
                canRetrieve = this.canRetrieve,
                canSwap = this.canSwap,
                isPushCallAvailable = this.canPushCall,
                canPushToDesk = this.canPushCallToDesk,
                canPushToAlt = this.canPushCallToAlternative,
                canPull = this.canPull,
                canAnswer = this.canAnswer,
                isConferenceCall = this.isConferenceCall
        )
    }

    /**
     * Returns null when no case matches, for example on the non-call screen with two calls, on the
     * active screen with an empty `currentCallId`, or on the incoming screen without exactly two
     * calls.
     */
    private fun getActiveCallId(): String? {
        var callId: String? = null
        when {
            (isNonCallScreen() && callManager.currentCalls.size == 1) -> callId = callManager.currentCalls[0].callId

            (isActiveCallScreen() && callManager.currentCalls.size == 2) ->
                when {
                    callManager.currentCallId.isNotEmpty() ->
                        callId = when {
                            // With two remote calls, the holding one wins; failing that, the one
                            // that is not current.
                            callManager.currentCalls.count { it.isRemote == true } == 2
                                    -> {
                                callManager.currentCalls.firstOrNull { it.holding == true }?.callId ?: callManager.currentCalls.firstOrNull { it.callId != callManager.currentCallId }?.callId
                            }

                            // Each of the first and second call ids maps to the other when the
                            // other is set.
                            callManager.currentCallId == callManager.firstCallId && callManager.secondCallId.isNotEmpty()
                                    -> callManager.secondCallId

                            callManager.currentCallId == callManager.secondCallId && callManager.firstCallId.isNotEmpty()
                                    -> callManager.firstCallId

                            // The current call is the first but `secondCallId` is empty. The
                            // remote call's id wins if it has one; otherwise the other call by
                            // index.
                            callManager.currentCallId == callManager.firstCallId ->{
                                val callPeerUser = callManager.currentCalls.firstOrNull { it.isRemote == true }
                                if (callPeerUser != null && callPeerUser.callId?.isNotEmpty() == true) {
                                    callPeerUser.callId.toString()
                                } else if (callManager.currentCalls[0].callId == callManager.currentCallId) {
                                    callManager.currentCalls[1].callId
                                } else {
                                    callManager.currentCalls[0].callId
                                }
                            }
                            else
                                    -> callManager.firstCallId
                        }
                }

            (isIncomingCallScreen() && callManager.currentCalls.size == 2) -> {
                // Picks the first call whose state name is not "Ringing". A call with a null state
                // also qualifies, since its name is null.
                callId = callManager.currentCalls.firstOrNull { it.state?.name != "Ringing" }?.callId
            }
        }
        return callId
    }

    /**
     * Pushes only when a call id is resolved, but always refreshes the screen and dial state
     * afterwards.
     */
    internal fun pushCall(toDeskPhone: Boolean) {
        Log.i(TAG, "pushCall...")
        val callId = getActiveCallId()
        if (callId?.isNotEmpty() == true) {
            when (toDeskPhone) {
                true -> callManager.pushCallToDesk(callId)
                false -> callManager.pushCallToAlternativeNumber(callId)
            }
        }
        updateScreen()
        refreshCanDial()
    }

    internal fun refreshCanDial() {
        callManager.updateCanDial()
    }

    /** The indicator's call: end it. */
    fun endCall() {
        // Does nothing when no call is resolved.
        getActiveCallId()?.let { callManager.terminateCall(it) }
    }

    /** The incoming call shown in the indicator: answer it with audio. */
    fun answerCall() {
        // Answers `incomingCallId` rather than the call from `getActiveCallId`.
        callManager.incomingCallId?.let { callManager.answerCall(callId = it, withAudio = true, withVideo = false) }
    }

    /** The indicator's call: retrieve it when it is on hold, else hold it. */
    fun toggleHold() {
        val callId = getActiveCallId() ?: return
        // Retrieves when the remote call is holding or the current call's state is holding;
        // otherwise holds.
        if (isCallOnHoldForId(callId) || callManager.isCurrentCallStateHolding) {
            callManager.retrieveCall(callId)
        } else {
            callManager.holdCall(callId)
        }
    }

    /** Swap to the indicator's call. */
    fun swapCall() {
        getActiveCallId()?.let { callManager.swapCall(it) }
    }

    /** Pull the indicator's remote call to this device. */
    fun pullCall() {
        getActiveCallId()?.let { callManager.pullRemoteCall(it) }
    }

    /** A tap on the indicator opens the call screen (or the calls list), once per burst of taps. */
    fun openActiveCall(activity: Activity) {
        openCallActivityDebouncer.launchWithDebounce(activity)
    }

    /**
     * Starts the update and returns before it finishes.
     */
    fun updateScreen() {
        launch {
            updateScreenState()
        }
    }

    /**
     * Only a remote call that is holding counts; a local call, an unknown id or a null id gives
     * `false`.
     */
    private fun isCallOnHoldForId(callId: String?): Boolean {
        return callManager.currentCalls.firstOrNull { it.callId == callId }
                ?.let { it.isRemote == true && it.holding == true } ?: false
    }

    /**
     * Cases are checked in order. Example: speaker on while Bluetooth SCO is connected skips the
     * speaker icon and moves on to the headset checks.
     */
    internal fun getSpeakerIcon(): Int {
        return when {
            soundManager.isSpeakerEnabled.value && !soundManager.isBluetoothScoConnected -> IconResources.ic_call_indicator_speaker_on
            soundManager.isWiredHeadsetConnected.value && !(soundManager.isBluetoothScoConnected && soundManager.isBluetoothScoConnected) -> IconResources.ic_call_indicator_headset
            soundManager.isBluetoothHeadsetConnected && soundManager.isBluetoothScoConnected -> IconResources.ic_call_indicator_bluetooth
            else -> IconResources.ic_call_indicator_speaker_off
        }
    }

    /**
     * Picks the mute flow of the first or second call that matches `currentCallId`. Any other id
     * shows the mute-off icon.
     */
    internal fun getMuteIcon(): Int{
        return if (when (callManager.currentCallId) {
                    callManager.firstCallId -> callManager.isFirstCallMuted.value
                    callManager.secondCallId -> callManager.isSecondCallMuted.value
                    else -> false
                }) IconResources.ic_call_indicator_mute_on else IconResources.ic_call_indicator_mute_off
    }

    /**
     * Each predicate checks one `CallIndicatorType` value; the branches above combine them with
     * call counts.
     */
    fun isActiveCallScreen(): Boolean = callIndicatorType == CallIndicatorType.ACTIVE_CALL_SCREEN

    fun isIncomingCallScreen(): Boolean = callIndicatorType == CallIndicatorType.INCOMING_CALL_SCREEN

    fun isNonCallScreen(): Boolean = callIndicatorType == CallIndicatorType.NON_CALL_SCREEN


    /**
     * Only connect, disconnect and SCO changes refresh the icon; other states are only logged.
     */
    private suspend fun collectSpeakerState() {
        bluetoothService.bluetoothState.collect {
            Log.i("CallIndicatorViewModel","state bluetooth service state = ${it.name}")
            // refresh the speaker icon whenever a bluetooth device or its SCO link changes
            if(it == BluetoothState.DEVICE_CONNECTED || it == BluetoothState.DEVICE_DISCONNECTED || it == BluetoothState.SCO_DISCONNECTED || it == BluetoothState.SCO_CONNECTED ){
                speakerIconFlow.value = getSpeakerIcon()
            }
        }
    }


    /**
     * Each event recomputes the actions first, then the state, which reads those actions.
     */
    private suspend fun collectUpdateScreenEvent() {
        callManager.updateCallScreenEvent.collect {
            Log.i(TAG,"collectUpdateScreenEvent for call indicator, CallId = \"${callManager.currentCallId}\"")
            Log.i(TAG,"collectUpdateScreenEvent for call indicator, callPeeruserName = \"${callManager.currentCallPeerUserName}\"")
            updateCallIndicator()
            callIndicatorState.value = getCallIndicatorState()
        }
    }

    private suspend fun logOpenCallActivityError(e: Exception) {
        Log.e(TAG, e)
    }

    /**
     * open calls list screen
     */
    suspend fun openCallsListScreen() {
        // Dropped if nothing collects at the moment it is emitted, since the flow has no replay.
        pushCallEvents.emit(CallIndicatorEvent.OpenCallsListScreen)
    }

    /**
     * The order matters: actions first, then the state that copies them, then the dial state.
     */
    suspend fun updateScreenState() {
        updateCallIndicator()
        callIndicatorState.value = getCallIndicatorState()
        refreshCanDial()
    }

    companion object {
        private const val TAG = "CallIndicatorViewModel"

        /**
         * With `addFlagSingleTop`, the flag assignment replaces whatever flags
         * `initiatedCallIntent` set.
         */
        fun startCallActivity(activity: Activity, callId: String, addFlagSingleTop: Boolean) {
            val intent = CallActivity.initiatedCallIntent(activity, callId)
            if (addFlagSingleTop) {
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activity.startActivity(intent)
        }
    }
}
