/*
 * Retries the push token registration in the background under WorkManager. init takes its
 * dependencies from the app's object graph. doWork blocks the worker thread with runBlocking,
 * reads the server URL plus the token and voipId saved earlier, and sends them. Success returns
 * output Data with a true flag keyed by the class simple name. An error response or exception
 * returns retry, so WorkManager reschedules the work with the request's backoff. Missing values
 * return failure, which ends the work.
 */
package com.torrovo.ngtc.notification.firebase

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sessionstore.SessionStore
import kotlinx.coroutines.runBlocking
import retrofit2.Response
import unnamed.ApplicationComponent
import unnamed.HttpClientFactory
import unnamed.PnsDeviceIdStore
import unnamed.toLogString

class SendTokenWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    private val httpClientFactory: HttpClientFactory
    private val pnsDeviceIdStore: PnsDeviceIdStore
    private val sessionStore: SessionStore

    init {

        // Dependencies come from the app's object graph because WorkManager builds this worker
        // itself.
        val componentWrapper = appContext.coreComponent as ApplicationComponent

        httpClientFactory = componentWrapper.httpClientFactory.get()
        pnsDeviceIdStore = componentWrapper.firebaseStore.get()
        sessionStore = componentWrapper.getSessionStore()
    }

    override fun doWork(): Result {
        return runBlocking {
            Log.i(TAG, "doWork: thread=" + Thread.currentThread().name)

            // A null server URL ends the work for good instead of retrying.
            val serverUrl = sessionStore.getServerUrl() ?: return@runBlocking Result.failure()
            val pnsDeviceIdVoip = pnsDeviceIdStore.token
            val pnsServerType = pnsDeviceIdStore.voipId

            // Empty values would not change on a later attempt, so this returns failure, not
            // retry.
            if (serverUrl.isEmpty() || pnsDeviceIdVoip.isEmpty() || pnsServerType.isEmpty()) {
                Log.w(
                    TAG,
                    "onStartJob: failed: cnsDeviceId or cnsDeviceIdVoip or serverUrl or cnsServerType is empty"
                )
                return@runBlocking Result.failure()
            }

            try {
                val client = httpClientFactory.createClient(serverUrl)
                // The update flag is null, as in generateAndSendTokenToServer.
                val response: Response<String> = client.sendPnsDeviceId(pnsDeviceIdVoip, pnsServerType, null)
                if (response.isSuccessful) {
                    Log.i(TAG, "sendRegistrationToServer: succeed: token=${pnsDeviceIdVoip.toLogString()}")
                    return@runBlocking Result.success(
                        Data.Builder()
                            .putBoolean(SendTokenWorker::class.java.simpleName, true)
                            .build()
                    )
                } else {
                    Log.w(
                        TAG,
                        "sendRegistrationToServer: failed (code=${response.code()})"
                    )
                    // Retry keeps the work pending until a later run succeeds or the work is
                    // cancelled.
                    return@runBlocking Result.retry()
                }
            } catch (e: Exception) {
                Log.e(TAG, e)
                return@runBlocking Result.retry()
            }
        }
    }

    companion object {
        private const val TAG = "SendTokenWorker"
    }
}
