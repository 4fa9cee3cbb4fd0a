/*
 * Starts server connection setup in the background when a session exists and no setup call is in
 * flight, then reports the first successful connection to the registration manager. A
 * forced-update error whose message contains 401 signs the user out and opens the login screen.
 * Other failures are only logged and are not rethrown.
 */
package com.torrovo.ngtc.registration.setupconnections

import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.daggercore.providers.navigator.UpdateManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.registration.CheckForceUpdateException
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder as ConnectionScope
import unnamed.SuspendValidator

class DefaultSetupConnectionsRepository(
    private val applicationCoroutineScope: ConnectionScope,
    private val setupConnectionProgressHandler: SuspendValidator,
    private val sessionStore: SessionStore,
    private val registrationManager: RegistrationManager,
    private val dispatchers: AppDispatchers,
    private val forceUpdateManager: UpdateManager,
    private val commonModulesNavigator: ToCommonModulesNavigator,
    private val androidAppResources: AppResources,
) {

    fun setupConnections() {
        Log.i(TAG, "setupConnections")
        // A true result means a registration call is already in flight, so no second setup is
        // launched.
        if (setupConnectionProgressHandler.isReady()) {
            return
        }
        // Read once into a local, so the null check below smart-casts it for use inside the
        // coroutine.
        val serverUrl = sessionStore.serverUrl
        if (serverUrl == null || sessionStore.isSessionCookieEmpty()) {
            Log.w(TAG, "setupConnections failed")
            return
        }
        applicationCoroutineScope.launch(dispatchers.io) {
            try {
                // Null means another setup was running or a forced update is pending; in both
                // cases the first-connect handling is skipped.
                setupConnectionProgressHandler.check(serverUrl, true) ?: return@launch
                registrationManager.handleFirstConnectSucceed()
            } catch (e: CheckForceUpdateException) {
                Log.e(TAG, "Error from checkForceUpdate", e)
                val res = androidAppResources.getStringResIdByName("res_auth_InternalError", 0)
                // Matching is on the message text, so a message such as "HTTP 401 Unauthorized"
                // triggers sign-out, while any other message is only logged.
                if (e.message?.contains("401", ignoreCase = true) == true) {
                    Log.i(
                        TAG,
                        "Network error 401  - Sign out user and go to Login Screen "
                    )
                    registrationManager.performSignOut()
                    commonModulesNavigator.openLoginActivityAsNewTask(res)
                }
            } catch (e: Exception) {
                Log.w(TAG, "setupConnections failed. Retry will be made by the state machine")
            }
        }
    }

    /**
     * Builds a repository bound to a caller-supplied scope, in which setupConnections launches its
     * work.
     */
    interface Factory {
        fun create(applicationCoroutineScope: ConnectionScope) : DefaultSetupConnectionsRepository
    }

    companion object {
        private const val TAG = "DefaultSetupConnectionsRepository"
    }
}
