/*
 * Runs server connection setup as a single deferred job in the application scope. The job points
 * the URL handler at the given URL, checks for a forced update, can resend the push token, and
 * then awaits the registration call. A second check while the job is active returns null instead
 * of starting another. The running flag, read through isReady, is set when the registration call
 * starts. It is cleared when the job ends or when a 10-second timeout cancels the call.
 */
package com.torrovo.ngtc.registration.setupconnections

import android.os.Build
import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.daggercore.providers.navigator.UpdateManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.ClientInfo
import com.torrovo.circuit.sdk.services.svc.RegularRegistrationSvc
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.notification.firebase.FirebaseTokenHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.mirivio.protobuf.user.User
import unnamed.ActiveCallState
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder
import unnamed.HttpClientFactory
import unnamed.ServerUrlHandler
import unnamed.SuspendValidator
import unnamed.Telephony

class DefaultSetupConnectionProgressHandler(
    private val registrationSvc: RegularRegistrationSvc,
    private val serverUrlHandler: ServerUrlHandler,
    private val activeCallState: ActiveCallState,
    private val applicationCoroutineScope: CoroutineScopeHolder,
    private val dispatchers: AppDispatchers,
    private val firebaseTokenHelper: FirebaseTokenHelper,
    private val telephony: Telephony,
    private val forceUpdateManager: UpdateManager,
    private val sessionStore: SessionStore,
    private val httpClientFactory: HttpClientFactory,
) : SuspendValidator {

    @Volatile
    private var running = false

    /**
     * Kept so that a later check can see whether the previous setup is still active.
     */
    private var setupJob: Deferred<User?>? = null
    private var timeoutJob: Job? = null

    override fun isReady() = running

    /**
     * Returns the user from the setup call, or null when another setup is active or a forced
     * update is required; await rethrows any exception the job throws.
     */
    override suspend fun check(url: String, force: Boolean): User? {
        Log.i(TAG, "setupConnections: $url")
        
        // Check if setup is already in progress
        if (setupJob?.isActive == true) {
            Log.i(TAG, "setupConnections: already running, not starting another")
            return null
        }
        
        serverUrlHandler.setServerUrl(url)

        setupJob = applicationCoroutineScope.async(dispatchers.io) {
            try {
                // The client targets the session store's server URL, not the url argument.
                val httpClient = httpClientFactory.createClient(sessionStore.serverUrl.toString())
                val shouldForceUpdate = forceUpdateManager.checkForceUpdate(httpClient)
                forceUpdateManager.setShouldForceUpdate(shouldForceUpdate)
                Log.i(TAG, "shouldForceUpdate: $shouldForceUpdate")

                // With a forced update pending, the job ends with null and no setup call is made,
                // so running stays false.
                if (shouldForceUpdate) {
                    return@async null
                }

                // The repository always passes true here, so each setup it starts also sends the
                // push token.
                if (force) {
                    Log.i(TAG, "forcibleSendFcmToken: true")
                    firebaseTokenHelper.generateAndSendTokenToServer(httpClient)
                }

                CallAwait.await(startSetupCall(url))
                    .also { Log.i(TAG, "setupConnections: success") }
            } catch (e: Exception) {
                Log.w(TAG, "setupConnections: error -> $e")
                throw e
            } finally {
                Log.d(TAG, "setupConnections: cancel timeout Job")
                running = false
                timeoutJob?.cancel()
            }
        }

        return setupJob!!.await()
    }

    private fun startSetupCall(url: String): ResultJsCall<User> {
        Log.d(TAG, "setupConnections: onStart")
        running = true

        // For example, a device that can place cellular calls reports "PUSH,TEL"; any other device
        // reports only "PUSH".
        val deviceCapabilities = buildString {
            append("PUSH")
            if (telephony.capabilities.canMakeCellularCalls()) {
                append(",TEL")
            }
        }
        val resultCall = registrationSvc.setupConnections(
            url,
            serverUrlHandler.apiKey,
            serverUrlHandler.clientId,
            serverUrlHandler.deviceToken,
            activeCallState.inCall,
            ClientInfo(
                "MOBILE",
                "ANDROID",
                Build.MANUFACTURER,
                "${Build.MODEL} ${Build.ID}",
                Build.VERSION.SDK_INT.toString(),
                "v3.0.108-53752ed-2-ga6ff193e",
                deviceCapabilities,
            ),
        )

        // Cancels the timer left by an earlier call, so only one timeout watches the current call.
        timeoutJob?.cancel()
        // If the call is still pending after CONNECTION_TIMEOUT (10000 ms), this clears the flag
        // and cancels the call; when the call ends first, the finally block in check cancels this
        // job.
        timeoutJob = applicationCoroutineScope.launch(dispatchers.io) {
            delay(CONNECTION_TIMEOUT)
            Log.w(TAG, "timeout exceeded: cancel resultCall")
            running = false
            resultCall.cancelImmediately()
        }
        return resultCall
    }

    companion object {
        private const val TAG = "SetupConnectionProgressHandler"
        private const val CONNECTION_TIMEOUT: Long = 10 * 1000L    // 10 seconds in milliseconds
    }
}
