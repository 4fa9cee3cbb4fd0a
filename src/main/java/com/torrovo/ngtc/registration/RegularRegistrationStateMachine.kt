/*
 * Drives the client's connection through the InternalState steps in reply to three inputs:
 * registration states from the SDK, start and stop from the application manager, and requests from
 * the registration manager. Every input is posted to one single-thread executor, so state reads
 * and writes and the blocking server calls they make happen one at a time, in the order they
 * arrive. Helper tasks are given this machine and run inline on that thread. restart is the
 * exception: it launches connection setup on the app scope's IO dispatcher, and only its failure
 * path comes back through post.
 */
package com.torrovo.ngtc.registration

import com.torrovo.circuit.call.JsCallException
import com.torrovo.circuit.connectivitystate.ConnectivityState
import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.daggercore.providers.RegistrationStateMachine
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.sdk.services.svc.CallControlSvc
import com.torrovo.circuit.sdk.services.svc.RegularRegistrationSvc
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.registrationmanager.ApplicationManagerState
import com.torrovo.ngtc.registrationmanager.RegistrationManagerRequest
import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder
import unnamed.MultiActionRunnable
import unnamed.ReconnectWhileConnectingTask
import unnamed.RegistrationRunnable
import unnamed.SignOutTask
import unnamed.SuspendValidator
import unnamed.WakeUpTask

/**
 * Keeps the connection to the server in step with what the registration manager asks (connect,
 * sleep, wake up, sign in again, sign out), with the registration states the SDK reports and with
 * the application manager's start and stop. Every step runs in order on a thread of its own, and a
 * step's tasks run within it, before the next step.
 */
class RegularRegistrationStateMachine(
    val callControlSvc: CallControlSvc,
    val api: RegularRegistrationSvc,
    private val sessionStore: SessionStore,
    private val networkManager: NetworkManager,
    private val setupConnectionsManager: SuspendValidator,
    private val appScope: CoroutineScopeHolder,
    private val dispatchers: AppDispatchers,
    private val navigator: ToCommonModulesNavigator
) : RegistrationStateMachine {

    /**
     * The machine's own step, against which every input is read, so the same input can do
     * different things in different steps.
     */
    enum class InternalState {
        CONNECTING,
        CONNECTED,
        RECONNECTING,
        SLEEPING,
        FCM,
        SIGNED_OUT
    }

    /**
     * One thread for every posted step, so steps never overlap and a blocking server call delays
     * the steps queued behind it.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * The one-slot buffer lets restart's emit return without waiting on slow collectors; with no
     * collector at that moment the value is dropped, since the flow replays nothing.
     */
    private val shouldForceUpdateFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /**
     * The running setup from restart; restart does nothing while it is active, and stopCurrent
     * cancels and clears it.
     */
    private var setupJob: Job? = null
    /**
     * Whether the application manager last reported STARTED; needsRestart is false while this is
     * false.
     */
    private var started = false

    /**
     * Volatile so that reads from other threads, such as through isInFcmMode, see the executor
     * thread's latest write.
     */
    @Volatile
    var internalState = InternalState.CONNECTING

    @Volatile
    override var connectivityState = ConnectivityState.OFFLINE

    override val shouldForceUpdate: SharedFlow<Boolean> = shouldForceUpdateFlow

    override val isInFcmMode: Boolean
        get() = internalState == InternalState.FCM

    /**
     * Every transition goes through here, so the log shows each one, e.g. "updateState: CONNECTED
     * -> RECONNECTING".
     */
    fun updateState(state: InternalState) {
        Log.i(TAG, "updateState: $internalState -> $state")
        internalState = state
    }

    override fun advanceState(state: RegistrationState) = post {
        Log.i(TAG, "advanceState: $state in $internalState")
        when (state) {
            // A connected report counts only while a connection is wanted; in SLEEPING, FCM or
            // SIGNED_OUT it is ignored, so a late report cannot undo sleep or sign-out.
            RegistrationState.CONNECTED, RegistrationState.REGISTERED -> when (internalState) {
                InternalState.CONNECTING, InternalState.RECONNECTING, InternalState.CONNECTED -> connected()
                else -> Unit
            }
            RegistrationState.CONNECTING -> if (internalState == InternalState.CONNECTING) {
                connectivityState = ConnectivityState.CONNECTING
            }
            RegistrationState.RECONNECTING, RegistrationState.WAITING -> when (internalState) {
                // A live connection dropped: the step becomes RECONNECTING and users see
                // connecting until CONNECTED or DISCONNECTED follows.
                InternalState.CONNECTED -> {
                    updateState(InternalState.RECONNECTING)
                    connectivityState = ConnectivityState.CONNECTING
                }
                InternalState.CONNECTING -> ReconnectWhileConnectingTask(this).run()
                else -> Unit
            }
            // Expected after sleep and sign-out; otherwise the connection is lost and is set up again.
            RegistrationState.DISCONNECTED -> when (internalState) {
                // Returning to CONNECTING and OFFLINE is exactly what needsRestart looks for, so a
                // new setup starts at once when the app is started and a data path exists.
                InternalState.CONNECTED, InternalState.RECONNECTING -> {
                    updateState(InternalState.CONNECTING)
                    connectivityState = ConnectivityState.OFFLINE
                    if (needsRestart()) restart()
                }
                InternalState.CONNECTING -> ReconnectWhileConnectingTask(this).run()
                else -> connectivityState = ConnectivityState.OFFLINE
            }
            RegistrationState.LOGGING_OUT -> Unit
        }
    }

    /**
     * STARTED restarts only when needsRestart allows, so a start while already connected changes
     * nothing; STOPPED cancels any running setup.
     */
    override fun advanceState(state: ApplicationManagerState) = post {
        Log.i(TAG, "advanceState: $state in $internalState")
        started = state == ApplicationManagerState.STARTED
        if (started) {
            if (needsRestart()) restart()
        } else {
            stopCurrent()
        }
    }

    override fun advanceState(state: RegistrationManagerRequest) = post { handle(state, false) }

    /**
     * Forcing changes only two cases: GO_2_SLEEP while already SLEEPING or FCM, and WAKE_UP while
     * CONNECTING.
     */
    override fun advanceForceState(state: RegistrationManagerRequest) = post { handle(state, true) }

    private fun handle(request: RegistrationManagerRequest, force: Boolean) {
        Log.i(TAG, "handle: $request in $internalState, force=$force")
        when (request) {
            RegistrationManagerRequest.CONNECT_SUCCEED -> connected()
            // Sleeping from CONNECTING first cancels the running setup, so that it cannot finish
            // after the sleep.
            RegistrationManagerRequest.GO_2_SLEEP -> when (internalState) {
                InternalState.CONNECTED, InternalState.RECONNECTING -> go2Sleep()
                InternalState.CONNECTING -> {
                    stopCurrent()
                    go2Sleep()
                }
                InternalState.SLEEPING, InternalState.FCM -> if (force) go2Sleep()
                InternalState.SIGNED_OUT -> Unit
            }
            // While CONNECTING, force picks MultiActionRunnable and otherwise WakeUpTask, both run
            // inline; CONNECTED, RECONNECTING and SIGNED_OUT ignore the request.
            RegistrationManagerRequest.WAKE_UP -> when (internalState) {
                InternalState.SLEEPING, InternalState.FCM -> handleWakeUp()
                InternalState.CONNECTING ->
                    (if (force) MultiActionRunnable(this, 1) else WakeUpTask(this)).run()
                else -> Unit
            }
            RegistrationManagerRequest.NETWORK_CONNECTIVITY_GAINED -> if (needsRestart()) restart()
            // stopCurrent must come before restart, which returns early while setupJob is active;
            // without it a running setup would keep the new login from starting.
            RegistrationManagerRequest.RE_LOGIN -> if (internalState != InternalState.SIGNED_OUT) {
                stopCurrent()
                updateState(InternalState.CONNECTING)
                connectivityState = ConnectivityState.OFFLINE
                restart()
            }
            // While RECONNECTING, SignOutTask takes the sign-out; a repeated SIGN_OUT after
            // SIGNED_OUT does nothing.
            RegistrationManagerRequest.SIGN_OUT -> when (internalState) {
                InternalState.RECONNECTING -> SignOutTask(this).run()
                InternalState.SIGNED_OUT -> Unit
                else -> signOut()
            }
        }
    }

    private fun connected() {
        updateState(InternalState.CONNECTED)
        connectivityState = ConnectivityState.CONNECTED
    }

    /**
     * With push available the connection is dropped and a push message wakes the app; otherwise
     * the server keeps a sleeping connection.
     */
    private fun go2Sleep() {
        // This asks the server with a blocking call on the executor thread; a failed call counts
        // as no push, so the client falls back to the server-side sleep.
        if (canUseFcm()) {
            RegistrationRunnable(this).run()
        } else {
            // The step is SLEEPING before the server is asked and stays so if the call fails; the
            // failure is only logged.
            updateState(InternalState.SLEEPING)
            try {
                api.go2Sleep().executeBlocking()
            } catch (e: JsCallException) {
                Log.e(TAG, e)
            }
        }
    }

    /**
     * Only an explicit true turns push on; false, null or a JsCallException all give false.
     */
    fun canUseFcm(): Boolean = try {
        api.checkClientSettingsCapability(RegularRegistrationSvc.ClientSettingsCapability.FCM).executeBlocking() == true
    } catch (e: JsCallException) {
        Log.e(TAG, e)
        false
    }

    fun handleWakeUp() {
        Log.i(TAG, "handleWakeUp in $internalState")
        when (internalState) {
            // From SLEEPING the server is asked to wake the kept connection; if that call fails, a
            // new setup is started instead.
            InternalState.SLEEPING -> {
                updateState(InternalState.CONNECTING)
                try {
                    api.wakeUp().executeBlocking()
                } catch (e: JsCallException) {
                    Log.e(TAG, e)
                    restart()
                }
            }
            // From FCM, where the connection was dropped, or from CONNECTING, any running setup is
            // cancelled first, because restart returns early on an active job.
            InternalState.FCM, InternalState.CONNECTING -> {
                updateState(InternalState.CONNECTING)
                stopCurrent()
                restart()
            }
            else -> Unit
        }
    }

    fun wakeUpWhileConnecting() {
        if (needsRestart()) restart()
    }

    /**
     * All four must hold. For example, started, CONNECTING, OFFLINE and a data path give true;
     * restart then sets CONNECTING, so the same check gives false until that setup fails and sets
     * OFFLINE again.
     */
    fun needsRestart(): Boolean =
        started && internalState == InternalState.CONNECTING && connectivityState == ConnectivityState.OFFLINE &&
            networkManager.networkState.isDatapathAvailable

    /**
     * With no job this does nothing; clearing the job means the next restart is not stopped by its
     * active-job check.
     */
    fun stopCurrent() {
        setupJob?.cancel()
        setupJob = null
    }

    /**
     * Sets up the connections again for the session's server. A setup that returns nothing, when
     * none was already running, means that this build must be updated.
     */
    fun restart() {
        val serverUrl = sessionStore.serverUrl
        // Without a server URL, or with a setup still running, nothing happens and
        // connectivityState is left as it is.
        if (serverUrl.isNullOrEmpty() || setupJob?.isActive == true) return
        Log.i(TAG, "restart: setupConnections")
        // Setting CONNECTING here turns needsRestart false, so repeated network or wake-up inputs
        // do not launch a second setup.
        connectivityState = ConnectivityState.CONNECTING
        // The setup runs off the executor, so the executor keeps taking steps while it runs.
        setupJob = appScope.launch(dispatchers.io) {
            try {
                // isReady is read before check, so the result tells whether a setup was running
                // before this one. For example, false with a null result emits true, while true
                // with a null result emits nothing.
                val alreadyRunning = setupConnectionsManager.isReady()
                if (setupConnectionsManager.check(serverUrl, false) == null && !alreadyRunning) {
                    shouldForceUpdateFlow.emit(true)
                }
            } catch (e: Exception) {
                Log.w(TAG, "restart: setupConnections failed: $e")
                // This coroutine's own job, compared by identity in the posted block, which runs
                // later on the executor thread after the state may have moved on.
                val job = coroutineContext[Job]
                // A setup that restart() has since replaced leaves the state to the new one.
                post { if (internalState == InternalState.CONNECTING && (setupJob == null || setupJob === job)) connectivityState = ConnectivityState.OFFLINE }
            }
        }
    }

    /**
     * Runs in this order: the setup is cancelled and SIGNED_OUT set before the blocking logout, so
     * reports handled afterwards find SIGNED_OUT and only set OFFLINE. Cookies are cleared and the
     * login screen opened even when logout fails.
     */
    fun signOut() {
        Log.i(TAG, "signOut in $internalState")
        stopCurrent()
        updateState(InternalState.SIGNED_OUT)
        try {
            api.logOut().executeBlocking()
        } catch (e: JsCallException) {
            Log.e(TAG, e)
        }
        sessionStore.clearCookiesOnSignOut()
        connectivityState = ConnectivityState.OFFLINE
        navigator.openLoginActivityAsNewTask()
    }

    /**
     * shutdownNow interrupts the running step and drops the queued ones; post checks isShutdown,
     * so later inputs are ignored and not rejected.
     */
    override fun dispose() {
        Log.i(TAG, "dispose")
        stopCurrent()
        executor.shutdownNow()
    }

    /**
     * Every input enters here and runs in arrival order on the single executor thread.
     */
    private fun post(block: () -> Unit) {
        if (!executor.isShutdown) executor.execute(block)
    }

    companion object {
        private const val TAG = "RegularRegistrationStateMachine"
    }
}
