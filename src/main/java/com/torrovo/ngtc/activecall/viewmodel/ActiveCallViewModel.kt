/*
 * Drives the active-call screen by reading call, sound, settings and profile state from the
 * injected managers and repositories. It turns that state into a CallScreenState published through
 * uiState, and sends one-off ViewState events, mostly button enablement, through uiEvents. The
 * init block registers on the event bus, marks the call screen open and starts the collector
 * coroutines, and onCleared undoes the registration and the flag. updateScreenState refreshes the
 * cached capability flags before rebuilding the state, because buildUiState reads those fields
 * rather than asking CallManager again. User actions such as dial, hold, terminate, transfer and
 * answer are passed on to CallManager.
 */
package com.torrovo.ngtc.activecall.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.daggercore.providers.SoundManager
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.call.Call
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.activecall.CallQualityMetrics
import com.torrovo.ngtc.activecall.CallQualityMetricsRepository
import com.torrovo.ngtc.avatars.UserAvatarSize
import java.util.Calendar
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.mirivio.protobuf.call.AtcCallInfo
import unnamed.ActiveCallController
import unnamed.BaseViewModel
import unnamed.BooleanEventHolder
import unnamed.CallEvent
import unnamed.CallScreenColors
import unnamed.CallScreenState
import unnamed.ColorIds
import unnamed.ContextHolder
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.PermissionUtil
import unnamed.ProviderViewModelFactory
import unnamed.ResourceIds2 as StringIds
import org.greenrobot.eventbus.Subscribe
import unnamed.UserAvatarInfo
import unnamed.ViewState
import unnamed.participantDisplayName

/**
 * The view model keeps no call list of its own: every rebuild re-reads the current, incoming and
 * active calls from callManager and combines them with the cached flags declared below.
 */
class ActiveCallViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val phoneCallRepository: PhoneCallRepository,
    private val appResources: AppResources,
    private val permissionChecker: ContextHolder,
    internal val soundManager: SoundManager,
    internal val cellularCallManager: CellularCallManager,
    internal val callManager: CallManager,
    private val settingsManager: SettingsManager,
    internal val toAppModuleNavigator: ToAppModuleNavigator,
    internal val alternativeDevicesManager: AlternativeDevicesManager,
    private val localUserProfileRepository: LocalUserProfileRepository,
    internal val telephonyConnectivityManager: TelephonyConnectivityManager,
    internal val callQualityMetricsRepository: CallQualityMetricsRepository,
    private val eventBus: EventBus
) : BaseViewModel(dispatchers) {

    /**
     * Handler on the main looper, used to post initHandlerTask so the Reset event is sent from the
     * main thread after construction has finished.
     */
    internal val mainHandler: Handler = Handler(Looper.getMainLooper())
    internal val initHandlerTask: Runnable = Runnable {
        Log.i(LOG_TAG, "initHandlerTask()")
        uiEvents.tryEmit(ViewState.Reset)
    }
    /**
     * Created with no replay and no buffer, so a ViewState emitted while nobody collects is not
     * delivered later, and emit suspends until the current collectors have taken the value.
     */
    internal val uiEvents = MutableSharedFlow<ViewState>()
    /**
     * Receives true when updateScreenState finds that the passed call's participants differ from
     * the current call's participants.
     */
    private val participantsChangedEvents = MutableSharedFlow<Boolean>()
    /**
     * Seeded with a state built at construction with no peer user and no call, so collectors of
     * uiStateShared always get a value at once.
     */
    internal val uiState = MutableStateFlow(buildUiState(null, null))
    internal val pullCallEvents = MutableSharedFlow<CallQualityMetrics>()
    val pullCallEventsShared = pullCallEvents.asSharedFlow()
    val uiEventsShared = uiEvents.asSharedFlow()
    val uiStateShared = uiState.asStateFlow()
    /**
     * Holds a number to dial later; onTelephonyAvailable dials it once telephony reports available
     * and then clears it, so it is dialed at most once.
     */
    internal var pendingCallNotification: CallNotificationObject? = null
    /**
     * While false, updateScreenState treats consult and transfer as unavailable, whatever
     * CallManager reports.
     */
    internal var multipleCallsEnabled = false
    internal var isDialPadOpen: Boolean = false
    /**
     * These flags are written by updateScreenState and updatePushToPreferredDeviceVisibility and
     * are read by buildUiState. Between updates they keep their last values, so a rebuild that
     * skips updateScreenState uses stale flags.
     */
    private var isBottomDialogShown: Boolean = false
    private var isNewCallAvailable: Boolean = false
    private var isHoldOrRetrieveAvailable: Boolean = false
    private var canHangup: Boolean = false
    internal var canManageCalls: Boolean = false
    private var isDialPadEnabled: Boolean = false
    private var isRemoteCallActive: Boolean = false
    internal var isPushToDesk: Boolean = false
    internal var isPushToAlternative: Boolean = false
    private var canPull: Boolean = false
    private var isReconnecting: Boolean = false
    private var pendingJob: Job? = null
    /**
     * The last call-quality metrics handed to the screen while the local call is established.
     */
    internal var pendingJobs: CallQualityMetrics? = null
    /**
     * Filled by the io coroutine started in init; until that load finishes it keeps its initial
     * value, and buildUiState compares it with the active call's peer number.
     */
    private var voicemailNumber: String? = ""
    private var localTelephonyUserId: String? = ""

    /**
     * Order matters: the event-bus registration and isCallScreenOpen are set before the collectors
     * start. Each collector runs in its own coroutine, so one that suspends does not hold up the
     * others.
     */
    init {
        launch(dispatchers.io) { voicemailNumber = localUserProfileRepository.getVoicemailNumber(true) }
        // Telephony user id of the local user, used to filter the local user out of the call participants
        localTelephonyUserId =
            localUserProfileRepository.getCachedLocalUser()?.associatedTelephonyUserID
        // Paired with unregister in onCleared; without it the @Subscribe handlers below would
        // never be called.
        eventBus.register(this)
        callManager.isCallScreenOpen = true
        launch { collectTelephonyState() }
        launch { collectFirstCallState() }
        launch { collectSecondCallState() }
        launch { collectFirstCallMute() }
        launch { collectSecondCallMute() }
        launch { collectSpeakerChangeEvent() }
        launch { collectFirstCallHold() }
        launch { collectSecondCallHold() }
        launch { collectErrorEvents() }
        launch { collectUpdateScreenEvent() }
        launch { collectEndCallEvents() }
        launch { collectEndCallEvent() }
        launch { collectCallInitiated() }
        launch { collectIncomingCallEnd() }
        launch { collectCallDevicesChangeEvent() }
        // Runs on the default dispatcher instead of the view model's main one.
        launch(dispatchers.defaultDispatcher) { updateCallQualityMetrics() }
        launch { collectPullCallEvents() }
        launch { collectCellularCallState() }
        Log.i(LOG_TAG, "initHandler()")
        // Removing any pending copy first means at most one initHandlerTask is waiting on the main
        // queue.
        mainHandler.removeCallbacks(initHandlerTask)
        mainHandler.post(initHandlerTask)
        launch { initFeatureList() }
    }

    /**
     * Activity and number of a call waiting to be placed; only telNumber is read in this class.
     */
    data class CallNotificationObject(val activity: FragmentActivity?, val telNumber: String)

    /**
     * Passes all three create overloads to a ProviderViewModelFactory for ActiveCallViewModel, so
     * every creation path gets the same provider-backed instance.
     */
    class ViewModelFactory(provider: ActiveCallController) : ViewModelProvider.Factory {
        private val delegateFactory = ProviderViewModelFactory<ActiveCallViewModel>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return delegateFactory.create(modelClass)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return delegateFactory.create(modelClass, extras)
        }

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            return delegateFactory.create(modelClass, extras)
        }
    }

    /**
     * Refreshes every cached flag, emitting one ViewState per flag, and then rebuilds uiState. The
     * emits run one after another in a single coroutine, so collectors see the events in this
     * order. initFeatureList runs in a separate coroutine and may finish before or after this one.
     */
    internal fun updateScreenState(updatedPeerUser: User? = null, call: Call? = null) {
        Log.i(LOG_TAG, "updateScreenState for call $call")
        launch { initFeatureList() }
        launch {
            val currentCall = callManager.currentCall
            // Compares whole participant lists. When call is null, any current call that has
            // participants counts as a change.
            if (currentCall?.participants != call?.participants) {
                participantsChangedEvents.emit(true)
            }
            // On a cellular call with a local current call, only the state is rebuilt, and the
            // cached flags keep their previous values.
            if (cellularCallManager.isOnCall && callManager.currentCall?.isRemote == false) {
                updateScreenWhenOnCellCall(call)
            } else {
                val callId = call?.callId ?: callManager.currentCallId
                // Pulling is offered only while no cellular call is active. The call id falls back
                // to the current call id when no call is passed.
                canPull = callManager.canPull(callId) && !cellularCallManager.isOnCall
                uiEvents.emit(ViewState.Locked(canPull))

                callManager.isCallScreenOpen = true

                val hangupCallId = call?.callId ?: callManager.currentCallId
                canHangup = callManager.canHangup(hangupCallId)
                uiEvents.emit(ViewState.Focused(canHangup))
                isNewCallAvailable = callManager.isNewCallAvailable()
                uiEvents.emit(ViewState.Dismissed(isNewCallAvailable))
                isHoldOrRetrieveAvailable =
                    callManager.isHoldAvailable() || callManager.isRetrieveAvailable()
                uiEvents.emit(ViewState.Hidden(isHoldOrRetrieveAvailable))
                isReconnecting = telephonyConnectivityManager.isReconnecting
                uiEvents.emit(ViewState.Muted(isReconnecting))
                // Example: with multipleCallsEnabled true and two local calls, the result is
                // canConsultTransferCall(). With a single call it is canTransferCall(), and with
                // the feature off it is false.
                val canConsultOrTransfer = when {
                    !multipleCallsEnabled -> false

                    callManager.hasMultipleRemoteCalls() ||
                            callManager.hasMultipleLocalCalls(true) ->
                        callManager.canConsultTransferCall()

                    else -> callManager.canTransferCall()
                }
                // Call management needs at least one of consult/transfer, merge or swap, and the
                // current call must not be in any hold state.
                canManageCalls =
                    (canConsultOrTransfer || callManager.canMergeCall() || callManager.canSwapCall()) &&
                            isCallNotOnHold()
                uiEvents.emit(ViewState.Pressed(canManageCalls))
                // The dial pad needs an established local call that is neither Held nor Holding.
                // When the state is named ActiveRemote, it also needs at most one participant; for
                // example, a remote call with three participants disables it.
                isDialPadEnabled =
                    isLocalCallEstablished() && callManager.currentCallState != CallStateEnum.Held &&
                            callManager.currentCallState != CallStateEnum.Holding &&
                            (callManager.currentCall?.state?.name != "ActiveRemote" ||
                                    (callManager.currentCall?.participants?.size ?: 0) <= 1)
                uiEvents.emit(ViewState.Visible(isDialPadEnabled))
                Log.i(LOG_TAG, "isDialPadEnabled: $isDialPadEnabled")
            }

            // Runs in both branches, because the push targets depend on the cellular state and on
            // the dial pad rather than on the branch taken.
            updatePushToPreferredDeviceVisibility()

            // Reset is emitted when more than one call exists, and Empty otherwise.
            if (callManager.currentCalls.size > 1) {
                Log.i(LOG_TAG, "updateScreenState: show Call Indicator")
                uiEvents.emit(ViewState.Reset)
            } else {
                Log.i(LOG_TAG, "updateScreenState: hide Call Indicator")
                uiEvents.emit(ViewState.Empty)
            }

            val callId = call?.callId ?: callManager.currentCallId
            isRemoteCallActive = phoneCallRepository.isRemoteCallActive(callId)

            localUserProfileRepository.getLocalUser()?.userId

            // Built last, so it sees every flag set above.
            uiState.value = buildUiState(updatedPeerUser, call)
        }
    }

    /**
     * Rebuilds only the state, without touching the cached flags or emitting events.
     */
    private fun updateScreenWhenOnCellCall(call: Call?) {
        launch {
            uiState.value = buildUiState(null, call)
        }
    }

    /**
     * Undoes the init block: it clears isCallScreenOpen and unregisters from the event bus before
     * the base class clears itself.
     */
    override fun onCleared() {
        callManager.isCallScreenOpen = false
        eventBus.unregister(this)
        super.onCleared()
    }

    fun dial(phoneNumber: String, userId: String?) {
        Log.i(LOG_TAG, "dial: $phoneNumber")
        callManager.dial(phoneNumber, userId)
    }

    /**
     * Returns false for Holding, Held and HoldOnHold; every other state, including no current
     * call, returns true.
     */
    private fun isCallNotOnHold(): Boolean {
        return callManager.currentCallState != CallStateEnum.Holding &&
                callManager.currentCallState != CallStateEnum.Held &&
                callManager.currentCallState != CallStateEnum.HoldOnHold
    }

    /**
     * ActiveCall UI State.
     **/
    internal fun buildUiState(peerUser: User?, call: Call?): CallScreenState {
        Log.i(LOG_TAG, "call remote?: ${call?.isRemote}")
        // Values below come from the current call, with the passed call used where given, plus the
        // cached flags. The method emits nothing, but it does log.
        val isLocalCall = isLocalCallEstablished()
        // && binds tighter than ||, so this is true either for a current call whose state name is
        // Holding, or for a remote current call whose holding flag is true.
        val isCallOnHold = callManager.currentCall?.state?.name ==
                "Holding" || callManager.currentCall?.isRemote == true &&
                callManager.currentCall?.holding == true
        val isCallState = CallStateEnum.isLocalCallHoldState(callManager.currentCall)

        val remoteOrLocalCall = call?.isRemote ?: callManager.currentCall?.isRemote
        val themeMode = settingsManager.themeMode.value
        // Hold takes precedence over the established check. The theme modes -1, 2 and 1 each pick
        // a variant, and any other mode falls back to the established colour.
        val callStateBg =
            if (isCallOnHold && themeMode == -1) ColorIds.call_background_hold_selected
            else if (isCallOnHold && themeMode == 2) ColorIds.call_background_hold_selected_dark
            else if (isCallOnHold && themeMode == 1) ColorIds.call_background_hold_selected_light
            else if (isLocalCall && themeMode == -1) ColorIds.call_background_established
            else if (isLocalCall && themeMode == 2) ColorIds.call_background_established_dark
            else if (isLocalCall && themeMode == 1) ColorIds.call_background_established_light
            else if (!isLocalCall && themeMode == -1) ColorIds.call_background_not_established
            else if (!isLocalCall && themeMode == 2) ColorIds.call_background_not_established_dark
            else if (!isLocalCall && themeMode == 1) ColorIds.call_background_not_established_light
            else ColorIds.call_background_established

        val callStateOverlay = appResources.getColor(callStateBg)
        // requireNotNull throws if a colour state list cannot be resolved, so these resource ids
        // must exist.
        val controlBgTint = requireNotNull(
            appResources.getColorStateList(
                if (isCallOnHold && themeMode == -1) ColorIds.call_control_background_list_hold_selected
                else if (isCallOnHold && themeMode == 2) ColorIds.call_control_background_list_hold_selected_dark
                else if (isCallOnHold && themeMode == 1) ColorIds.call_control_background_list_hold_selected_light
                else if (isLocalCall && themeMode == -1) ColorIds.call_control_background_list_established
                else if (isLocalCall && themeMode == 2) ColorIds.call_control_background_list_established_dark
                else if (isLocalCall && themeMode == 1) ColorIds.call_control_background_list_established_light
                else if (!isLocalCall && themeMode == -1) ColorIds.call_control_background_list_not_esatablished
                else if (!isLocalCall && themeMode == 2) ColorIds.call_control_background_list_not_esatablished_dark
                else if (!isLocalCall && themeMode == 1) ColorIds.call_control_background_list_not_esatablished_light
                else ColorIds.call_control_background_list_established
            )
        )

        // Icon tint has only hold and default variants; whether the call is established does not
        // change it.
        val controlTint = requireNotNull(
            appResources.getColorStateList(
                if (isCallOnHold && themeMode == -1) ColorIds.call_control_icon_tint_list_hold_selected
                else if (isCallOnHold && themeMode == 2) ColorIds.call_control_icon_tint_list_hold_selected_dark
                else if (isCallOnHold && themeMode == 1) ColorIds.call_control_icon_tint_list_hold_selected_light
                else if (themeMode == -1) ColorIds.call_control_icon_tint_list_default
                else if (themeMode == 2) ColorIds.call_control_icon_tint_list_default_dark
                else if (themeMode == 1) ColorIds.call_control_icon_tint_list_default_light
                else ColorIds.call_control_icon_tint_list_default
            )
        )

        val screenColors = CallScreenColors(callStateOverlay, controlBgTint, controlTint)
        // The peer is chosen in this order: the argument, then the current call's peer, then the
        // incoming call's peer. It is null only when all three are missing.
        val finalPeerUser = peerUser ?: callManager.currentCall?.peerUser
        ?: callManager.incomingCall?.peerUser
        val finalIsForwarded = call?.isForwarded() ?: callManager.isCurrentCallForwarded
        // Prefers the redirecting user's display name and falls back to that user's phone number.
        val forwardedUserName =
            call?.redirectingUser?.displayName.orEmpty().ifEmpty {
                call?.redirectingUser?.phoneNumber.orEmpty()
            }
        val prefix = if (call?.redirectingUser?.redirectionType?.name == "callPickedUp")
            appResources.getString(
                StringIds.res_CallPickupNotificationSelector,
                ""
            ) else appResources.getString(StringIds.res_ForwardedFrom)
        // With a redirecting name, the text is the prefix followed by the name, for example the
        // forwarded-from string and then the name. Without one, it uses CallManager's forwarded
        // title.
        val forwardedUser = if (forwardedUserName.isNotEmpty())
            "$prefix $forwardedUserName"
        else callManager.currentCallForwardedTitle
        Log.i(
            LOG_TAG,
            "peerUser: ${finalPeerUser?.displayName}"
        )
        Log.i(LOG_TAG, "isForwarded: $finalIsForwarded")
        Log.i(LOG_TAG, "forwardedUser: $forwardedUser")

        val initials = finalPeerUser?.initials
        val color = finalPeerUser?.avatarColor
        val sizeDimen = UserAvatarSize.AVATAR_88
        val userAvatar =
            UserAvatarInfo(initials, color, sizeDimen)
        val isRemote = if (call != null) call.isRemote
        else callManager.currentCall?.isRemote

        val startTime = callManager.currentCallTimeBase
        val callId = callManager.currentCallId
        Log.i(LOG_TAG, "getTimerBase: start Time $startTime for callId $callId")
        // A start time of 0 means now. Otherwise the wall-clock start is shifted onto the
        // elapsed-realtime clock. Example: start 1,000,000, wall clock now 1,060,000 and elapsed
        // 500,000 give diff -560,000, so the base is 440,000, which is 60,000 ms before now. A
        // null start gives 0.
        val timerBase = if (startTime == 0L) {
            SystemClock.elapsedRealtime()
        } else if (startTime != null) {
            val diff = SystemClock.elapsedRealtime() - Calendar.getInstance().timeInMillis
            startTime + diff
        } else {
            0L
        }

        val currentCallState = callManager.currentCall?.state
        Log.d(LOG_TAG, "currentCall state=${currentCallState?.name}")

        // Remote calls get the remote text. Otherwise the text is Waiting when an incoming call
        // exists, call permissions are missing or the state is Waiting. Calling is shown only when
        // at least one current call exists.
        val state = if (isRemote == true) appResources.getString(StringIds.res_RemoteCall) else {
            if (callManager.incomingCall != null || !PermissionUtil.hasCallPermissions(permissionChecker.appContext) ||
                callManager.currentCallState == CallStateEnum.Waiting
            ) {
                appResources.getString(StringIds.res_Waiting) + "..."
            } else {
                if (callManager.currentCalls.isEmpty()) ""
                else appResources.getString(StringIds.res_Calling) + "..."
            }
        }

        // A merged call shows the merged-call text instead of a number.
        val callerInfo = if (callManager.isMergedCall(callManager.currentCall)) {
            appResources.getString(StringIds.res_MergedCall)
        } else {
            callManager.currentCallNumber
        }
        // Replaces a missing peer with a placeholder User, so the state always carries a non-null
        // user.
        val finalPeerUser2 = finalPeerUser ?: User("")
        // Removes the local user by comparing ids without regard to case. Kotlin's nullable equals
        // treats two nulls as equal, so a null participant id matches a null local id.
        val callParticipants = callManager.currentCall?.participants?.filter { participant ->
            !participant?.userId.equals(localTelephonyUserId, ignoreCase = true)
        }
        Log.i(LOG_TAG, "getParticipants(), participants:$callParticipants")
        Log.i(LOG_TAG, "getCallParticipants: $callParticipants")
        // With two or more remote participants, for example A and B, the title is "A, B" (a null
        // entry becomes an empty name). Otherwise it is the peer's display name.
        val mainTitle = if (callParticipants != null && callParticipants.size > 1) {
            callParticipants.map { participant ->
                participant?.let { participantDisplayName(it) } ?: ""
            }.joinToString { it }
        } else {
            finalPeerUser?.displayName ?: ""
        }
        Log.i(LOG_TAG, "getCallPeerUserName: $mainTitle")

        val isMuted = callManager.isCurrentCallMuted
        val isActive: Boolean = soundManager.isSpeakerEnabled.value
        val isHoldVisible = isHoldOrRetrieveAvailable
        val isMenuActive = isBottomDialogShown
        // The pull control is enabled exactly when hangup is not allowed.
        val isPullEnabled = !canHangup
        val isForwarded =
            if (finalIsForwarded) true
            else (call?.redirectingUser?.redirectionType?.name == "callPickedUp")
        val isNewCallAvailable = this.isNewCallAvailable
        val isPushToDesk = this.isPushToDesk
        val isPushToAlternative = this.isPushToAlternative
        val isPullCallVisible = canPull
        val isSingleCall: Boolean = callManager.isMergedCall(callManager.currentCall)
        // True when the active call's peer phone number equals the loaded voicemail number.
        val isWebRTCCall = callManager.activeCall
            ?.peerUser
            ?.phoneNumber == voicemailNumber
        val isRemoteBluetoothHasHold = call?.redirectingUser
        val isCurrentCallRemote: Boolean? = call?.isRemote ?: callManager.currentCall?.isRemote

        // The arguments are positional, so their order has to match CallScreenState's constructor.
        val uiState = CallScreenState(
            timerBase,
            isLocalCall, state, callerInfo, finalPeerUser2, mainTitle, isMuted,
            isDialPadOpen, isActive, isCallOnHold, isHoldVisible,
            isCallState,
            isMenuActive, screenColors, userAvatar, isPullEnabled, isForwarded, forwardedUser,
            isNewCallAvailable, isPushToDesk, isPushToAlternative, isPullCallVisible,
            isSingleCall, isWebRTCCall, isRemoteBluetoothHasHold,
            isCurrentCallRemote,
            isRemoteCallActive,
        )

        return uiState
    }

    internal fun holdCall() {
        // Acts on the current call id at the time of the call.
        callManager.holdCall(callManager.currentCallId)
    }

    internal fun isLocalCallEstablished(): Boolean =
        CallStateEnum.isLocalCallEstablished(callManager.currentCall)

    /**
     * Active means an established local call that is not in a local hold state.
     */
    internal fun isLocalCallActive(): Boolean {
        return isLocalCallEstablished() && !CallStateEnum.isLocalCallHoldState(callManager.currentCall)
    }

    /**
     * We listen for user profile exchange so that we can update the UI with new avatar picture.
     **/
    @Subscribe
    fun onPeerUserUpdatedEvent(event: CallEvent) {
        val call = event.call
        // Events for calls other than the active one are ignored. The ids are compared without
        // regard to case.
        if (call?.callId.equals(callManager.activeCall?.callId, ignoreCase = true)) {
            Log.i(LOG_TAG, "peerUser/update event : Call: $call")
            Log.i(LOG_TAG, "peerUser/update event : peerUser: ${call?.peerUser}")
            // With no avatar picture and no peer user id, no peer is passed, so buildUiState falls
            // back to the current or incoming call's peer.
            if (call?.peerUser?.hasAvatarPicture != true && call?.peerUser?.userId.isNullOrEmpty()) {
                updateScreenState(call = call)
            } else {
                updateScreenState(call?.peerUser, call)
            }
        } else {
            Log.i(LOG_TAG, "ignore onPeerUserUpdatedEvent")
        }
    }

    @Subscribe
    fun onTelephonyAvailable(event: BooleanEventHolder) {
        Log.i(LOG_TAG, "onTelephonyAvailable: isAvailable = ${event.isAvailable})")
        val isAvailable = event.isAvailable
        val pendingUserNumber = pendingCallNotification
        // Dials only when a pending number exists, it is not empty and telephony is available;
        // then it clears the pending number.
        if (pendingUserNumber != null && pendingUserNumber.telNumber.isNotEmpty() && isAvailable) {
            dial(pendingUserNumber.telNumber, null)
            pendingCallNotification = null
        }
    }

    fun onCallNamePressed() {
        val currentCall = callManager.currentCall
        val participants = currentCall?.participants
        // Null participants are dropped before counting, so the event needs at least two real
        // participants.
        if (participants != null && participants.filterNotNull().size > 1) {
            launch {
                uiEvents.emit(ViewState.Cleared)
            }
        }
    }

    fun onDialPad() {
        launch {
            // Push targets depend on the dial pad, so they are recomputed before the dial pad
            // event is sent.
            isDialPadOpen = !isDialPadOpen
            updatePushToPreferredDeviceVisibility()
            uiEvents.emit(ViewState.Enabled(isDialPadOpen))
        }
    }

    fun onDismissBottomDialog() {
        // These three dialog handlers only update the flag and emit Active. uiState picks up
        // isBottomDialogShown at the next rebuild.
        isBottomDialogShown = false
        launch { uiEvents.emit(ViewState.Active(false)) }
    }

    fun onMore() {
        // Toggles the flag, so pressing twice returns to the earlier value.
        isBottomDialogShown = !isBottomDialogShown
        launch { uiEvents.emit(ViewState.Active(isBottomDialogShown)) }
    }

    fun onShowBottomDialog() {
        isBottomDialogShown = true
        launch {
            uiEvents.emit(ViewState.Active(true))
        }
    }

    internal fun onTerminateCall() {
        Log.i(LOG_TAG, "onTerminateCall()")
        // The flag is set to true before terminating.
        callManager.isCallScreenOpen = true
        val currentCallId = callManager.currentCallId
        callManager.terminateCall(currentCallId)
    }

    fun onTransferClick() {
        launch {
            // Transfers with no target when consult transfer is allowed, and emits Stopped
            // otherwise.
            if (phoneCallRepository.canConsultTransfer(callManager.currentCallId)) {
                callManager.transferCall(callManager.currentCallId, null)
            } else {
                uiEvents.emit(ViewState.Stopped)
            }
        }
    }

    /**
     * Open the call that has been previously answered.
     *
     * @param [callId] ID of the call to answer
     */
    internal fun openAnsweredCall(callId: String) {
        Log.i(LOG_TAG, "openAnsweredCall(): isSecondCallIncoming = ${callManager.isSecondCallIncoming}")
        launch {
            // Uses the default answer device's name when there is one, and the WebRTC target
            // otherwise.
            val defaultAnswerDevice = alternativeDevicesManager.getDefaultAnswerDevice()?.name
                ?: AtcCallInfo.Targets.WebRTC
            val isOsBizCTIEnabled = localUserProfileRepository.getLocalUser()?.isOsBizCTIEnabled == true

            // Only this branch passes a device. In both branches, audio is requested only when no
            // second call is incoming.
            if (isOsBizCTIEnabled) {
                callManager.answerCall(
                    callId,
                    defaultAnswerDevice,
                    !callManager.isSecondCallIncoming,
                    true
                )
            } else {
                callManager.answerCall(
                    callId = callId,
                    withAudio = !callManager.isSecondCallIncoming,
                    withVideo = false
                )
            }
        }
    }

    /**
     * Open the initiated call and make it, or another suitable call, the current call.
     *
     * @param [callId] ID of the call
     */
    fun openInitiatedCall(callId: String) {
        Log.i(LOG_TAG, "openInitiatedCall: callId = \"$callId\"")
        callManager.isCallScreenOpen = true
        launch {
            val initiatedLocalCalls = getInitiatedLocalCalls()
            val initiatedRemoteCalls = getInitiatedRemoteCalls()

            // A matching remote initiated call becomes current and the method stops at once,
            // without calling handleCurrentCallState.
            if (initiatedRemoteCalls.any { it.callId == callId }) {
                callManager.currentCallId = callId
                return@launch
            }

            // With nothing initiated locally and no current calls, the current call is terminated.
            if (initiatedLocalCalls.isEmpty() && callManager.currentCalls.size <= 0) {
                onTerminateCall()
                return@launch
            }

            // Local initiated calls win over current calls. In each list an exact id match is
            // preferred, then the first call not in Holding. If every call in the list is Holding,
            // first throws NoSuchElementException.
            if (initiatedLocalCalls.isNotEmpty()) {
                if (initiatedLocalCalls.any { it.callId == callId })
                    callManager.currentCallId = callId
                else
                    callManager.currentCallId = (
                        initiatedLocalCalls.first {
                            CallStateEnum.newInstance(it) != CallStateEnum.Holding
                        }.callId.orEmpty()
                    )
            } else if (callManager.currentCalls.isNotEmpty()) {
                if (callManager.currentCalls.any { it.callId == callId })
                    callManager.currentCallId = callId
                else
                    callManager.currentCallId = (
                        callManager.currentCalls.first {
                            CallStateEnum.newInstance(it) != CallStateEnum.Holding
                        }.callId.orEmpty()
                    )
            }

            Log.i(LOG_TAG, "openInitiatedCall: There is initiated local Call, callId = \"${callManager.currentCallId}\"")

            // Runs only after the current call id has been chosen, so the screen reflects the
            // selected call.
            handleCurrentCallState()
        }
    }

    /**
     * A null list from the repository becomes an empty list. Local calls are those in an initiated
     * state that are not remote.
     */
    private suspend fun getInitiatedLocalCalls(): List<Call> {
        val list = phoneCallRepository.getPhoneCalls()
        return list?.filter { call ->
            CallStateEnum.isLocalCallInInitiatedState(call) && !call.isRemoteValue()
        }.orEmpty()
    }

    /**
     * Same filter as the local version, but it keeps only remote calls.
     */
    private suspend fun getInitiatedRemoteCalls(): List<Call> {
        val list = phoneCallRepository.getPhoneCalls()
        return list?.filter { call ->
            CallStateEnum.isLocalCallInInitiatedState(call) && call.isRemoteValue()
        }.orEmpty()
    }

    /**
     * Maps the current call's state to a screen action. Setup and active states refresh
     * everything, Holding and HoldOnHold only rebuild uiState, Ringing opens the incoming-call
     * screen, and end states terminate.
     */
    internal fun handleCurrentCallState() {
        val newInstance = CallStateEnum.newInstance(callManager.currentCall)
        Log.i(LOG_TAG, "ongoing call was ended: currentCall.isRemote = ${callManager.currentCall?.isRemote}")
        Log.i(LOG_TAG, "handleCurrentStateCall: state = ${newInstance.name}")
        when (newInstance) {
            CallStateEnum.Idle -> Unit
            CallStateEnum.Active -> {
                Log.i(LOG_TAG, "handleEstablishedCall: callId = \"${callManager.currentCallId}\"")
                updateScreenState()
            }
            CallStateEnum.Holding, CallStateEnum.HoldOnHold -> {
                Log.i(LOG_TAG, "handleHeldCall: callId = \"${callManager.currentCallId}\"")
                // The cached flags are not refreshed here, only the state.
                launch { uiState.value = buildUiState(null, null) }
            }
            CallStateEnum.Initiated, CallStateEnum.Delivered,
            CallStateEnum.Connecting, CallStateEnum.Answering, CallStateEnum.Waiting, CallStateEnum.Held, CallStateEnum.ActiveRemote ->
                updateScreenState()
            CallStateEnum.Ringing ->
                callManager.incomingCall?.let {
                    callManager.openIncomingCallScreen(it)
                }
            CallStateEnum.Declined -> launch { onTerminateCall() }
            CallStateEnum.Busy -> launch { onTerminateCall() }
            CallStateEnum.Missed -> launch { onTerminateCall() }
            CallStateEnum.Failed -> launch { onTerminateCall() }
            CallStateEnum.Terminated -> {
                Log.i(LOG_TAG, "handleTerminatedCall")
                launch { onTerminateCall() }
            }
            else -> onTerminateCall()
        }
    }

    /**
     * Both push targets need an established local call, a closed dial pad, no cellular call and
     * availability from CallManager. Both flags are sent together in a single Pair event.
     */
    private suspend fun updatePushToPreferredDeviceVisibility() {
        val isPushCallToDeskAvailable = callManager.isPushCallToDeskAvailable()
        isPushToDesk = isLocalCallEstablished()
                && !isDialPadOpen
                && isPushCallToDeskAvailable
                && !cellularCallManager.isOnCall
        val isPushCallToAlternativeAvailable = callManager.isPushCallToAlternativeAvailable()
        isPushToAlternative = isLocalCallEstablished()
                && !isDialPadOpen
                && isPushCallToAlternativeAvailable
                && !cellularCallManager.isOnCall

        Log.i(LOG_TAG, "updatePushToPreferedDeviceVisibility: isPushToAlternative=$isPushToAlternative, isPushToDesk=$isPushToDesk")
        uiEvents.emit(ViewState.Pair(isPushToDesk, isPushToAlternative))
    }

    companion object {
        private const val LOG_TAG = "ActiveCallViewModel"
    }
}
