/*
 * Asks the server whether the app must be force-updated, and publishes a force-update flag that
 * observers can read. checkForceUpdate needs a non-empty server URL and a session cookie in the
 * SessionStore. It then queries the given HttpClient with a fixed version tag, parses the body
 * with Gson into ForceUpdate, and returns its update field. The StateFlow flag starts false and
 * changes only through setShouldForceUpdate. checkForceUpdate never writes it, so callers must
 * pass its result on themselves.
 */
package com.torrovo.ngtc.registration

import com.google.gson.Gson
import com.torrovo.circuit.daggercore.providers.VersionManager
import com.torrovo.circuit.daggercore.providers.http.HttpClient
import com.torrovo.circuit.daggercore.providers.navigator.UpdateManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.ForceUpdate
import com.torrovo.circuit.sessionstore.SessionStore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.CoroutineScopeHolder
import kotlinx.coroutines.Job as JobHandle
import kotlinx.coroutines.flow.StateFlow

class ForceUpdateManager(
    private val eventBus: EventBus,
    private val appScope: CoroutineScopeHolder,
    private val sessionStore: SessionStore,
    private val versionManager: VersionManager

) : UpdateManager {

    private var updateJob: JobHandle? = null

    /**
     * Mutable backing state. Only setShouldForceUpdate changes it, and shouldForceUpdate exposes
     * it read-only.
     */
    private val shouldForceUpdateState = MutableStateFlow(false)
    override suspend fun checkForceUpdate(client: HttpClient): Boolean {
        // These precondition throws sit before the try, so they are not logged by the catch below
        // and no request is sent.
        if (sessionStore.serverUrl.isNullOrEmpty()) {
            Log.w("ForceUpdateManager", "checkForceUpdate: server Url is empty")
            throw CheckForceUpdateException("serverUrl is empty")
        }

        if (sessionStore.isSessionCookieEmpty()) {
            Log.w(
                "ForceUpdateManager",
                "checkForceUpdate: the User has no active sessions (session cookies are empty)"
            )
            throw CheckForceUpdateException("isSessionCookieEmpty is empty")
        }
        // A fixed tag is sent to the server as the app version.
        val tag = "v3.0.108-53752ed-2-ga6ff193e"
        Log.d("ForceUpdateManager", "The version is $tag")

        // Every other failure is wrapped here, so callers only ever see CheckForceUpdateException;
        // the one for a non-success status, thrown below, passes with its code in the message.
        return try {
            val response = client.shouldForceUpdate(tag)
            val responseString = response.body()
            val code = response.code()
            if (!response.isSuccessful()) {
                Log.w("ForceUpdateManager", "checkForceUpdate: failed (code=$code)")
                throw CheckForceUpdateException("Network error: $code")
            }
            Log.i("ForceUpdateManager", "checkForceUpdate: succeed")
            Log.i("ForceUpdateManager", "RESPONSE BODY: $responseString")
            val gson = Gson()
            Log.i("ForceUpdateManager", "responseString:  $responseString")
            // If Gson yields null for a null or empty body, the non-null declared type makes this
            // assignment throw, and the catch then wraps the error.
            val deser: ForceUpdate = gson.fromJson(responseString, ForceUpdate::class.java)
            deser.minVersion
            // As the last expression of the try, this flag is the value the method returns.
            deser.update
        } catch (e: Exception) {
            Log.e("ForceUpdateManager", e)
            throw e as? CheckForceUpdateException ?: CheckForceUpdateException("Error in checkForceUpdate", e)
        }
    }
    /**
     * Collectors get the current value at once and then each later value written by
     * setShouldForceUpdate.
     */
    override val shouldForceUpdate : StateFlow<Boolean> = shouldForceUpdateState.asStateFlow()

    override fun setShouldForceUpdate(shouldForceUpdate: Boolean) {
        // The write happens inside a coroutine launched on appScope, so observers may see the new
        // value only after this method has returned.
        appScope?.apply {
            launch {
                shouldForceUpdateState.value = shouldForceUpdate
            }
        }
    }
}
