/*
 * Registers this device's push token with the server and falls back to a background retry when
 * that fails. generateAndSendTokenToServer fetches the current token asynchronously and passes it
 * to sendRegistrationToServer. That method checks the stored server URL, session cookie and token,
 * saves the token in pnsDeviceIdStore, then sends it on the IO dispatcher. On success it copies
 * the WebView cookie for the server into sessionCookieStore and cancels all WorkManager work. On
 * an error response or exception it enqueues SendTokenWorker, which later reads the saved token
 * back from pnsDeviceIdStore.
 */
package com.torrovo.ngtc.notification.firebase

import android.content.Context
import android.webkit.CookieManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessaging
import com.torrovo.circuit.daggercore.providers.http.HttpClient
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sessionstore.SessionStore
import java.net.URI
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.ClientApiFactoryHolder
import unnamed.CoroutineScopeHolder
import unnamed.HttpClientFactory
import unnamed.KeyValueStore
import unnamed.PnsDeviceIdStore
import unnamed.StringUtils3
import unnamed.toLogString

class FirebaseTokenHelper(val appContext: Context,
                          private val httpClientFactory: HttpClientFactory,
                          private val sessionStore: SessionStore,
                          private val pnsDeviceIdStore: PnsDeviceIdStore,
                          private val appCoroutineScope: CoroutineScopeHolder,
                          private val dispatchers: AppDispatchers,
                          cookiesStore: KeyValueStore) {

    /**
     * Lazy, so WorkManager is first fetched on the IO coroutine when a send finishes, not when
     * this object is built.
     */
    private val workManager: Lazy<WorkManager> = lazy { WorkManager.getInstance(appContext) }
    /**
     * Built once and reused for every enqueue; it runs only with a connected network, and
     * WorkManager raises the 0 ms backoff to its own minimum.
     */
    private val sendTokenRequest = OneTimeWorkRequest.Builder(SendTokenWorker::class.java)
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 0, TimeUnit.MILLISECONDS)
        .setInitialDelay(0, TimeUnit.MILLISECONDS)
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build())
        .build()
    private val cookieManager = CookieManager.getInstance()
    private val sessionCookieStore = ClientApiFactoryHolder(cookiesStore)

    fun generateAndSendTokenToServer(httpClient: HttpClient) {
        Log.i(TAG, "generateAndSendTokenToServer")

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // A failed token task is dropped without logging; update is null here, unlike the
                // true passed for a new token.
                sendRegistrationToServer(task.result, httpClient, null)
            }
        }
    }

    @Suppress("MoveLambdaOutsideParentheses")
    fun sendRegistrationToServer(token: String, httpClient: HttpClient?, update: Boolean?) {
        Log.i(TAG, "sendRegistrationToServer: token=${token.toLogString()}")
        sessionStore.apply {
            val serverUrl = getServerUrl()
            // Each early return happens before the token is saved, so the stored token stays as it
            // was.
            if (serverUrl.isNullOrEmpty()) {
                Log.w(TAG, "sendRegistrationToServer: server Url is empty")
                return
            } else if (isSessionCookieEmpty()) {
                Log.w(
                    TAG,
                    "sendRegistrationToServer: the User has no active sessions (session cookies are empty)"
                )
                return
            }

            if (token.isEmpty()) {
                Log.w(TAG, "sendRegistrationToServer: token is empty")
                return
            }

            val oldToken = pnsDeviceIdStore.token
            // Saved before the network call, so a retry by SendTokenWorker sends this token even
            // if the request below fails.
            pnsDeviceIdStore.token = token
            Log.i(TAG, "storeToken: oldToken=$oldToken, newToken=$" + "${token.toLogString()}")

            appCoroutineScope.launch(dispatchers.io) {
                try {
                    val client = httpClient ?: httpClientFactory.createClient(serverUrl)
                    val voipId = pnsDeviceIdStore.voipId
                    val response = client.sendPnsDeviceId(token, voipId, update)
                    if (response.isSuccessful) {
                        Log.i(TAG, "sendRegistrationToServer: succeed: token=${token.toLogString()}")
                        // Reads the server URL from sessionStore again rather than reusing the
                        // checked serverUrl.
                        storeSessionCookie(sessionStore.getServerUrl())
                        // Cancels every work request of this app's WorkManager, including any
                        // pending SendTokenWorker retry.
                        workManager.value.cancelAllWork()
                    } else {
                        Log.w(TAG, "sendRegistrationToServer: failed (${response.code()})")
                        // Uses the worker's simple class name as the unique name with REPLACE, so
                        // at most one pending retry exists.
                        workManager.value.enqueueUniqueWork(
                            SendTokenWorker::class.java.simpleName,
                            ExistingWorkPolicy.REPLACE,
                            sendTokenRequest
                        )
                    }
                } catch (e: Exception) {
                    Log.e(TAG, e)
                    workManager.value.enqueueUniqueWork(
                        SendTokenWorker::class.java.simpleName,
                        ExistingWorkPolicy.REPLACE,
                        sendTokenRequest
                    )
                }
            }
        }
    }

    private fun storeSessionCookie(serverUrl: String?) {
        Log.i(TAG, "storeSessionCookie: $serverUrl")

        val receivedCookie = cookieManager.getCookie(serverUrl)
        Log.i(TAG, "receivedCookie: present=${!StringUtils3.isEmpty(receivedCookie)}")

        val uri = URI.create("https://$serverUrl/mobileapp/")

        //add new session cookie to the Java CookieStore
        if (!StringUtils3.isEmpty(receivedCookie)) {
            sessionCookieStore.storeCookies(uri, listOf(receivedCookie))
        }
    }

    companion object {
        private const val TAG = "FirebaseTokenHelper"
    }

}
