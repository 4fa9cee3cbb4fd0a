/*
 * Drives a RegistrationStateMachine from app visibility, call activity, network state and incoming
 * RTC and session events, turning them into requests such as GO_2_SLEEP, WAKE_UP, CONNECT_SUCCEED
 * and SIGN_OUT. Event-bus subscribers and most public entry points are @Synchronized, so they take
 * the same lock, and most of them end in updateSleepState. That method decides between sleeping
 * and waking from the visibility and call flags. Coroutine collectors feed network and
 * force-update values in from flows. The session id of a pending incoming invite keeps the device
 * awake until the invite is cancelled, fails or ends. A single-thread scheduler runs
 * CheckCallsTask after a delay to ask the server again whether a call is active.
 */
package com.torrovo.ngtc.registration

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.JsCallException
import com.torrovo.circuit.connectivitystate.ConnectivityState
import com.torrovo.circuit.daggercore.providers.FeatureChecker
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.daggercore.providers.RegistrationStateMachine
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.daggercore.providers.http.HttpRequestExecutor as HttpRequester
import com.torrovo.circuit.device.network.state.NetworkState
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.registrationstate.RegistrationStateEvent
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.call.Call
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.circuit.sdk.services.svc.CallControlSvc
import com.torrovo.circuit.sdk.services.svc.RegularRegistrationSvc
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.event.blevents.SessionClosedEvent
import com.torrovo.ngtc.registrationmanager.ApplicationManagerState
import com.torrovo.ngtc.registrationmanager.RegistrationManagerRequest
import com.torrovo.ngtc.util.VisibilityStateData

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import net.mirivio.protobuf.rtc.RTCCallEvent
import net.mirivio.protobuf.rtc.RTCSessionEvent

import org.greenrobot.eventbus.ThreadMode

import unnamed.ActiveCallState
import unnamed.AppContextHolder
import unnamed.AppDispatchers
import unnamed.CallDataEvent
import unnamed.CallBooleanEvent
import unnamed.CallEventWrapper
import unnamed.CheckCallsTask
import unnamed.IncomingCallWakeLockManager
import unnamed.LocalStoreManager
import unnamed.PlainEvent
import unnamed.PollingState
import unnamed.SecureCredentialStore
import org.greenrobot.eventbus.Subscribe

/**
 * Implements RegistrationManager. The state machine passed in is only the first one, because
 * restart can replace it.
 */
class DefaultRegistrationManager(
    private val eventBus: EventBus,
    private val callControlSvc: CallControlSvc,
    private val sessionStore: SessionStore,
    stateMachine: RegularRegistrationStateMachine,
    private val incomingCallWakeLockManager: IncomingCallWakeLockManager,
    private val activeCallState: ActiveCallState,
    private val localUserProfileRepository: LocalUserProfileRepository,
    private val appVisibilityStateData: VisibilityStateData,
    private val networkManager: NetworkManager,
    private val coroutineProvider: AppDispatchers,
    private val crashlyticsConfig: AppContextHolder,
    private val settingsManager: SettingsManager,
    private val featureChecker: FeatureChecker,
    private val httpRequester: HttpRequester,
    private val localStoreManager: LocalStoreManager,
    securePref: SecureCredentialStore,
    private val registrationSvc: RegularRegistrationSvc,
) :
    RegistrationManager {
    /**
     * This is a var so that restart can swap it; every advance request goes to whichever machine
     * is current.
     */
    private var stateMachine: RegistrationStateMachine = stateMachine
    /**
     * Holds the last visibility applied by updateSleepState, which compares new input against it
     * to skip repeats.
     */
    private var appVisible = false
    /**
     * Stays null until updateSleepState first runs; after that it is true only when the app is
     * hidden and no call is active.
     */
    private var sleeping: Boolean? = null
    /**
     * Holds the last value from networkStateFlow and stays null before the first emission, so
     * onApplicationManagerStateChanged does not drop STARTED at that point.
     */
    private var networkState: NetworkState? = null

    /**
     * It has one thread, so CheckCallsTask runs never overlap.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds only the most recently scheduled check; each schedule overwrites it.
     */
    private var checkCallsFuture: ScheduledFuture<*>? = null
    // Session id of the last incoming invite, empty when none is pending
    private val pendingSessionId = AtomicReference("")

    /**
     * Turns false in dispose; after that ensureNotDisposed makes the guarded entry points throw.
     */
    private var alive = true
    /**
     * Recreated in init and restart and set to null on cancel, so the ?.launch calls do nothing
     * once the manager is disposed.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * Starts at DISCONNECTED and changes only in onRegistrationStateChanged.
     */
    private val registrationStateFlow = MutableStateFlow(RegistrationState.DISCONNECTED)
    /**
     * Relays the state machine's shouldForceUpdate values; with no replay, a value emitted while
     * nothing collects is lost.
     */
    private val shouldForceUpdateFlow = MutableSharedFlow<Boolean>()

    override val registrationState: StateFlow<RegistrationState> = registrationStateFlow.asStateFlow()

    override fun isInCall(): Boolean = activeCallState.inCall

    /**
     * Uses the same lock as the synchronized handlers; it reads whichever state machine is
     * current.
     */
    override val connectivityState: ConnectivityState
        @Synchronized get() = stateMachine.connectivityState

    /**
     * Registers with the bus first. The visibility listener passes forceAdvance, so every
     * visibility callback reaches the state machine, even a repeated one.
     */
    init {
        eventBus.register(this)
        appVisibilityStateData.addListener { visible: Boolean ->
            updateSleepState(visible, activeCallState.inCall, forceAdvance = true)
        }

        // The scope is still null here, so this call only resets the field.
        cancelCoroutineScope()

        // SupervisorJob keeps a failure in one collector from cancelling the other.
        coroutineScope = CoroutineScope(coroutineProvider.scopeDispatcher + SupervisorJob())
        coroutineScope?.launch(coroutineProvider.ioDispatcher) {
            // Every emission is stored, but only one with a usable datapath sends
            // NETWORK_CONNECTIVITY_GAINED; losing the network sends nothing from here.
            networkManager.networkStateFlow.collect { networkState ->
                val registrationState = registrationStateFlow.value
                Log.i(TAG, "onNetworkStateChanged: networkState=$networkState, registrationState=$registrationState")
                this@DefaultRegistrationManager.networkState = networkState
                if (networkState.isDatapathAvailable) {
                    this@DefaultRegistrationManager.stateMachine.advanceState(RegistrationManagerRequest.NETWORK_CONNECTIVITY_GAINED)
                }
            }
        }
        coroutineScope?.launch(coroutineProvider.ioDispatcher) {
            this@DefaultRegistrationManager.stateMachine.shouldForceUpdate.collect {
                Log.i(TAG, "shouldForceUpdate = $it")
                shouldForceUpdateFlow.emit(it)
            }
        }
    }

    /**
     * cancel(false) lets a check that is already running finish; the field is not cleared, so a
     * later cancel hits a finished future harmlessly.
     */
    private fun cancelCheckCallsFuture() {
        Log.d(TAG, "cancelCheckCallsFuture")
        if (checkCallsFuture != null) {
            checkCallsFuture!!.cancel(false)
        }
    }

    private fun ensureNotDisposed() {
        if (!alive) {
            throw IllegalStateException("Registration manager is already disposed")
        }
    }

    /**
     * The delay is 8000 ms after active-session polling and 3000 ms after a call ends. Callers
     * cancel the previous future first, so only one check stays pending.
     */
    private fun scheduleCheckCalls(afterCallEnd: Boolean) {
        val delayMillis = if (afterCallEnd) CHECK_CALL_DELAY_AFTER_CALL_END_MS else CHECK_CALL_DELAY_MS
        val checkCallsTask = CheckCallsTask(this, delayMillis)
        checkCallsFuture = scheduler.schedule(checkCallsTask, delayMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * Run by CheckCallsTask: the sleep state follows whether the server still reports an active
     * call.
     */
    @Synchronized
    internal fun checkCalls() {
        // A JsCallException counts as no active call. If the app is hidden, the device can then go
        // to sleep.
        val activeCall = try {
            callControlSvc.getActiveCall().executeBlocking()
        } catch (e: JsCallException) {
            null
        }
        updateSleepState(appVisible, activeCall != null)
    }

    /**
     * After this the field is null even if the scope was already inactive, so later launches are
     * skipped until a new scope is built.
     */
    private fun cancelCoroutineScope() {
        if (coroutineScope != null && coroutineScope!!.isActive) {
            coroutineScope!!.cancel()
        }
        coroutineScope = null
    }

    @Synchronized
    override fun dispose() {
        Log.i(TAG, "dispose")
        // A second dispose only logs. alive is cleared last, after the machine, bus and scope are
        // released.
        if (!alive) {
            Log.w(TAG, "dispose: Registration manager is already disposed")
            return
        }
        stateMachine.dispose()
        eventBus.unregister(this)
        cancelCoroutineScope()
        alive = false
    }

    /**
     * Unless forceAdvance is set, the call returns early when neither input differs from the
     * stored flags. For example, hidden with no call gives sleeping=true and GO_2_SLEEP, while
     * visible or in a call gives WAKE_UP. Callers that set activeCallState.inCall directly
     * beforehand, as onIncomingCall does, can make a later call with the same value return early.
     */
    private fun updateSleepState(appIsVisible: Boolean, isInCall: Boolean, forceAdvance: Boolean = false, fromVoipInvite: Boolean = false) {
        if (!forceAdvance && appVisible == appIsVisible && activeCallState.inCall == isInCall) {
            Log.d(TAG, "State hasn't been changed")
            return
        }
        Log.i(TAG, "updateSleepState: app visible: $appIsVisible, active call: " + activeCallState.inCall + ", sleeping: " + sleeping)
        appVisible = appIsVisible
        activeCallState.inCall = isInCall
        // Computed from the new values, which were stored just above.
        sleeping = !appVisible && !isInCall
        if (sleeping!!) {
            stateMachine.advanceState(RegistrationManagerRequest.GO_2_SLEEP)
        } else {
            Log.i(TAG, "updateSleepState: we are already in desired state")
            // For an invite that arrives outside FCM mode, connectivity is also checked in the
            // background. Success sends a second WAKE_UP; failure forces a wakeup through
            // advanceForceState.
            if (fromVoipInvite && !stateMachine.isInFcmMode) {
                Log.i(TAG, "Invite received while app is not in FCM mode, calling checkConnectivity")
                coroutineScope?.launch(coroutineProvider.ioDispatcher) {
                    val connectivityCheck = registrationSvc.checkConnectivity()
                    var ok = true
                    try {
                        // The awaited call blocks, so it runs on the IO dispatcher. Any exception
                        // is caught and marks the check as failed.
                        withContext(Dispatchers.IO) {
                            CallAwait.await(connectivityCheck)
                        }
                    } catch (e: Exception) {
                        Log.e("HeliumCoroutineUtils", e)
                        ok = false
                    }
                    if (!ok) {
                        forceWakeup()
                    } else {
                        stateMachine.advanceState(RegistrationManagerRequest.WAKE_UP)
                    }
                }
            }
            // Sent right away whatever the connectivity check later finds, so the check's own
            // request arrives after this one.
            stateMachine.advanceState(RegistrationManagerRequest.WAKE_UP)
        }
    }

    @Synchronized
    override fun forceGo2Sleep() {
        Log.i(TAG, "forceGo2Sleep")
        // Uses advanceForceState rather than advanceState; forceWakeup below does the same with
        // WAKE_UP.
        stateMachine.advanceForceState(RegistrationManagerRequest.GO_2_SLEEP)
    }

    @Synchronized
    override fun forceWakeup() {
        Log.i(TAG, "forceWakeup")
        stateMachine.advanceForceState(RegistrationManagerRequest.WAKE_UP)
    }

    /**
     * This is not synchronized and runs in the scope. Local sign-out follows only an HTTP 200. A
     * null result, any other status code or an exception is only logged, and nothing runs if the
     * scope is gone.
     */
    override fun performHttpSignOut() {
        coroutineScope?.launch {
            try {
                val httpRequestResult = this@DefaultRegistrationManager.httpRequester.doHttpRequest(sessionStore.getServerUrl()) {
                    this.logout()
                }
                // A null result counts as failure, just like a non-200 status.
                val isNormalLogoutFinish = httpRequestResult != null && httpRequestResult.code() == 200

                if (isNormalLogoutFinish) {
                    performSignOut()
                } else {
                    Log.e(TAG, "an error has occurred: ${httpRequestResult?.code()}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, "exception: $e")
            }
        }
    }

    @Synchronized
    override fun performRelogin() {
        ensureNotDisposed()
        Log.i(TAG, "performRelogin")
        stateMachine.advanceState(RegistrationManagerRequest.RE_LOGIN)
    }

    /**
     * Clears the cached user, sends SIGN_OUT, then resets the crash-report identifiers, debug and
     * lab flags and the on-prem connection. Clearing the feature checker is launched, so it can
     * finish after this returns.
     */
    @Synchronized
    override fun performSignOut() {
        ensureNotDisposed()
        Log.i(TAG, "performSignOut")
        localUserProfileRepository.clearCachedLocalUser()
        stateMachine.advanceState(RegistrationManagerRequest.SIGN_OUT)
        crashlyticsConfig.lazyHelper.value.setUserId("")
        crashlyticsConfig.lazyHelper.value.setCustomKey("serverAddress", "")
        sessionStore.setClosedBetaEnabled(false)
        sessionStore.setLibjingleLogEnabled(false)
        sessionStore.setDebugLoggingEnabled(false)
        settingsManager.setLabEnabled(false)
        settingsManager.disconnectFromMSOnPrem()
        coroutineScope?.launch {
            featureChecker.clear()
        }
    }

    /**
     * The order matters. It unregisters and stops the collectors before disposing the old machine,
     * swaps in the new one, resets the flags to awake and not in a call, then re-registers and
     * starts collecting on a fresh scope.
     */
    @Synchronized
    override fun restart(stateMachine: RegistrationStateMachine) {
        ensureNotDisposed()
        Log.i(TAG, "restart")
        eventBus.unregister(this)
        cancelCoroutineScope()
        this.stateMachine.dispose()
        this.stateMachine = stateMachine
        appVisible = false
        activeCallState.inCall = false
        sleeping = false

        eventBus.register(this)
        cancelCoroutineScope()
        coroutineScope = CoroutineScope(coroutineProvider.scopeDispatcher + SupervisorJob())
        coroutineScope?.launch(coroutineProvider.ioDispatcher) {
            networkManager.networkStateFlow.collect { networkState ->
                val registrationState = registrationStateFlow.value
                Log.i(TAG, "onNetworkStateChanged: networkState=$networkState, registrationState=$registrationState")
                this@DefaultRegistrationManager.networkState = networkState
                if (networkState.isDatapathAvailable) {
                    this@DefaultRegistrationManager.stateMachine.advanceState(RegistrationManagerRequest.NETWORK_CONNECTIVITY_GAINED)
                }
            }
        }
    }

    /**
     * Sends CONNECT_SUCCEED, then forces a sleep update from the real visibility, so the machine
     * immediately receives either GO_2_SLEEP or WAKE_UP.
     */
    @Synchronized
    override fun handleFirstConnectSucceed() {
        ensureNotDisposed()
        Log.i(TAG, "handleConnectSucceed")
        stateMachine.advanceState(RegistrationManagerRequest.CONNECT_SUCCEED)
        updateSleepState(appVisibilityStateData.isAppVisible(), activeCallState.inCall, true, false)
    }

    /**
     * This runs a blocking server query under the lock. If a call is active, nothing is scheduled.
     * When there is no call or the query throws, any pending check is replaced by an 8000 ms one.
     */
    @Subscribe
    @Synchronized
    fun onActiveSessionsReceived(event: PollingState) {
        Log.i(TAG, "onActiveSessionsReceived")
        try {
            val activeCall = callControlSvc.getActiveCall().executeBlocking()
            if (activeCall != null) {
                Log.i(TAG, "onActiveSessionsReceived: already is in active call")
                return
            }
        } catch (ignored: JsCallException) {
        }

        cancelCheckCallsFuture()
        scheduleCheckCalls(false)
    }

    @Subscribe
    @Synchronized
    fun onCallStateChanged(event: CallEventWrapper) {
        val call: Call? = event.call
        if (call == null) {
            Log.w(TAG, "onCallStateChanged: call is null")
            return
        }

        val state = CallStateEnum.newInstance(call)
        // An active call, or a call started on this device (isRemote false or null), counts as in
        // a call. A remote Initiated call does not.
        if (state == CallStateEnum.Active || (state == CallStateEnum.Initiated && call.isRemote != true)
        ) {
            Log.i(TAG, "onCallStateChanged: active call")
            cancelCheckCallsFuture()
            updateSleepState(appVisible, true, false, false)
        }
    }

    @Subscribe
    @Synchronized
    fun onIncomingCall(event: CallDataEvent) {
        val call: Call? = event.call
        if (call == null) {
            Log.i(TAG, "onIncomingCall")
        } else {
            Log.i(TAG, "onIncomingCall: " + call.callId)
        }
        // The flag is set directly, without updateSleepState, so this does not send the state
        // machine a request.
        activeCallState.inCall = true
        cancelCheckCallsFuture()
    }

    /**
     * Handled on a background thread because it makes a blocking server query under the lock.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Synchronized
    fun onCallEnded(event: CallBooleanEvent) {
        val call: Call? = event.call
        if (call == null) {
            Log.w(TAG, "onCallEnded: call is null")
            return
        }

        Log.i(TAG, "onCallEnded: callId=${call.callId}, convId=${call.convId}, instanceId=${call.instanceId}")
        cancelCheckCallsFuture()
        try {
            val activeCall = callControlSvc.getActiveCall().executeBlocking()

            // With no invite pending, the sleep state simply follows whether the server still
            // reports an active call.
            if (pendingSessionId.get().isEmpty()) {
                updateSleepState(appVisible, activeCall != null, false, false)
                return
            }

            // This is a substring match. With pending "abc" and instanceId "abc", sessionEnded is
            // true and the pending id is cleared.
            val sessionEnded: Boolean = call.instanceId != null &&
                pendingSessionId.get().contains(requireNotNull(call.instanceId))
            if (sessionEnded) {
                pendingSessionId.set("")
            }

            // For a remote call the sleep state is left unchanged and a 3000 ms recheck decides
            // it.
            if (call.isRemote == true) {
                Log.i(TAG, "Call(${call.callId}) is remote")
                scheduleCheckCalls(true)
                return
            }

            // The device stays awake while a call is active or the pending invite has not ended.
            // For example, with no active call and a matching session, this is false, the device
            // can sleep if hidden, and no recheck is scheduled.
            val suspendWakeLock = activeCall != null || !sessionEnded

            updateSleepState(appVisible, suspendWakeLock, false, false)

            if (suspendWakeLock) {
                scheduleCheckCalls(true)
            }
        } catch (callException: JsCallException) {
            // On failure nothing is updated or scheduled, and any earlier check was already
            // cancelled above.
            Log.e(TAG, callException)
        }
    }

    @Subscribe
    @Synchronized
    fun onSessionSuspendedEvent(event: PlainEvent) {
        Log.i(TAG, "onSessionSuspendedEvent")
        // Stores a marker under this key, then goes through the HTTP sign-out path.
        localStoreManager.putString("res_auth_AccountDisabled", "res_auth_AccountDisabled")
        performHttpSignOut()
    }

    @Subscribe
    @Synchronized
    fun onSessionClosedEvent(event: SessionClosedEvent) {
        Log.i(TAG, "onSessionClosedEvent")
        // Stores the close reason's name, which may be null when the event has no data.
        localStoreManager.putString("SessionClosed", event.data?.name)
        performHttpSignOut()
    }

    @Subscribe
    @Synchronized
    fun onRegistrationStateChanged(event: RegistrationStateEvent) {
        // Events without a state are ignored. Otherwise the flow is updated before the state
        // machine hears about it.
        val registrationState = event.state ?: return
        registrationStateFlow.value = registrationState
        Log.i(TAG, "onRegistrationStateChanged: $registrationState")
        // A CONNECTED report while connectivity is OFFLINE becomes CONNECT_SUCCEED instead of
        // being forwarded as a state. The getter's lock is reentrant here.
        if (registrationState == RegistrationState.CONNECTED &&
            connectivityState == ConnectivityState.OFFLINE
        ) {
            stateMachine.advanceState(RegistrationManagerRequest.CONNECT_SUCCEED)
            return
        }
        stateMachine.advanceState(registrationState)
    }

    /**
     * This is not synchronized. STARTED is dropped while the last network state is NONE, an
     * identity comparison, but goes through while no network state has been seen.
     */
    override fun onApplicationManagerStateChanged(state: ApplicationManagerState) {
        Log.i(TAG, "onApplicationManagerStateChanged: $state")
        if (state == ApplicationManagerState.STARTED &&
            networkState === NetworkState.NONE
        ) {
            return
        }
        stateMachine.advanceState(state)
    }

    @Synchronized
    override fun onRtcCallReceived(rtcCall: RTCCallEvent) {
        // Any pending check is cancelled first, even for events dropped by the null checks below.
        cancelCheckCallsFuture()
        val type: RTCCallEvent.EventType? = rtcCall.type
        val sessionId: String? = rtcCall.sessionId

        Log.i(TAG, "onRtcCallReceived: type=$type, sessionId=$sessionId")
        if (type == null) {
            Log.w(TAG, "onRtcCallReceived: type is null")
            return
        }
        if (sessionId == null) {
            Log.w(TAG, "onRtcCallReceived: session ID is null")
            return
        }
        if (type == RTCCallEvent.EventType.INVITE) {
            Log.i("IncomingCallWakeLockManager", "acquireIncomingCallWakelock: acquire")
            // The wake lock times out after 20000 ms. A new INVITE replaces any earlier pending
            // session id.
            incomingCallWakeLockManager.wakeLock.acquire(20000L)
            pendingSessionId.set(sessionId)
            // Passes fromVoipInvite, so updateSleepState can check connectivity when not in FCM
            // mode.
            updateSleepState(appVisible, true, false, true)
        } else {
            // Only a cancel or failure for the pending session clears it; other event types are
            // ignored.
            if (sessionId == pendingSessionId.get() &&
                (type == RTCCallEvent.EventType.INVITE_CANCEL ||
                        type == RTCCallEvent.EventType.INVITE_FAILED)) {
                pendingSessionId.set("")
                updateSleepState(appVisible, false, false, false)
            }
        }
    }

    @Subscribe
    @Synchronized
    override fun onRtcSessionReceived(rtcSession: RTCSessionEvent) {
        cancelCheckCallsFuture()
        val type: net.mirivio.protobuf.rtc.RTCSessionEvent.EventType? = rtcSession.type
        val sessionId: String? = rtcSession.sessionId
        Log.i(TAG, "onRtcSessionReceived: type=$type, sessionId=$sessionId")

        if (type == null) {
            Log.w(TAG, "onRtcSessionReceived: type is null")
            return
        }
        if (sessionId == null) {
            Log.w(TAG, "onRtcSessionReceived: session ID is null")
            return
        }
        // Only SESSION_TERMINATED for the pending session clears it and marks the device as not in
        // a call.
        if (sessionId == pendingSessionId.get() &&
            type == net.mirivio.protobuf.rtc.RTCSessionEvent.EventType.SESSION_TERMINATED) {
            pendingSessionId.set("")
            updateSleepState(appVisible, false, false, false)
        }
    }

    companion object {
        private const val TAG = "RegistrationManager"
        /**
         * Both delays are in milliseconds, used by scheduleCheckCalls.
         */
        private const val CHECK_CALL_DELAY_MS: Long = 8000
        private const val CHECK_CALL_DELAY_AFTER_CALL_END_MS: Long = 3000
    }
}
