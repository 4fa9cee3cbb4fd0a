/*
 * Exercises MessagingService as Android would, building a fresh service through Robolectric for
 * each push or token on a StartedApp. One test takes the registered app to sleep by stopping the
 * main screen, then pushes a call invite and follows it to a ringing call handed to Telecom.
 * Another test checks that a new token reaches the StandInHttpServer. The last test makes sending
 * fail while offline, then builds the queued SendTokenWorker by hand and runs it against the
 * reachable server.
 */
package com.torrovo.ngtc.notification.firebase

import android.os.Looper
import android.telecom.TelecomManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.google.firebase.messaging.RemoteMessage
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.main.StartedApp
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

/** Push messages and the push token through the app's messaging service. */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.close()

    /** Android starts the service for a push message. */
    private fun service() = Robolectric.buildService(MessagingService::class.java).create().get()

    /**
     * Wraps the JSON under the data key payload in a RemoteMessage and hands it to a newly created
     * service.
     */
    private fun push(payload: String) = service().onMessageReceived(RemoteMessage.Builder("app@fcm").addData("payload", payload).build())

    @Test
    fun jobs19And20_aCallInviteWakesTheSleepingAppWhichThenRings(): Unit = with(started) {
        val main = openMainScreen()
        await("registered") { registered }
        main.pause().stop()
        // A second of main-looper time lets the stopped screen's delayed work run, so the app can
        // fall asleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        await("asleep") { asleep }

        push("""{"rtcCall":{"type":"INVITE","sessionId":"s-1"}}""")
        await("woken") { registered }
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        // The call rings: the app hands it to Android's Telecom, which shows it.
        val callId = ShadowJSEngine.latestServer().ringFrom("u-ben")
        await("ringing") { app.callManager.incomingCallId == callId }
        // Exactly one incoming call must reach Telecom; a second one would keep the condition
        // false until the timeout.
        await("handed to Telecom") { shadowOf(app.getSystemService(TelecomManager::class.java)).allIncomingCalls.size == 1 }
    }

    @Test
    fun aNewPushTokenIsSentToTheServer(): Unit = with(started) {
        openMainScreen()
        await("registered") { registered }
        service().onNewToken("token-2")
        await("sent") { http.pushToken["pnsDeviceIdVoIP"] == "token-2" }
    }

    @Test
    fun aTokenThatCouldNotBeSentIsQueuedForTheWorkerWhichSendsIt(): Unit = with(started) {
        // Offline, the server can't be reached: the token waits in WorkManager for the internet.
        mobileData(reachesTheInternet = false)
        // The real URL is kept for later. The replacement points at port 1 on localhost, where no
        // server of this test listens, so sending fails and the token is queued.
        val server = http.baseUrl
        app.sessionStore.serverUrl = "http://127.0.0.1:1/"
        service().onNewToken("token-3")
        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        // The work is unique under the worker's simple class name. singleOrNull gives null while
        // nothing is queued, and also if more than one entry existed.
        fun queued() = workManager.getWorkInfosForUniqueWork(SendTokenWorker::class.java.simpleName).get().singleOrNull()
        await("queued") { queued()?.state == WorkInfo.State.ENQUEUED }

        // WorkManager's factory builds the worker and runs it once the server can be reached.
        app.sessionStore.serverUrl = server
        val work = queued()!!
        // Built the way WorkManager would build them: the queued work's id and tags, empty input
        // data, run attempt 1 and generation 0. The executors, worker factory and updaters all
        // come from WorkManager itself.
        val parameters = WorkerParameters(work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 1, 0,
            workManager.configuration.executor, Dispatchers.Default, workManager.workTaskExecutor,
            workManager.configuration.workerFactory, WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor))
        val worker = workManager.configuration.workerFactory
            .createWorkerWithDefaultFallback(app, SendTokenWorker::class.java.name, parameters) as Worker
        // doWork runs synchronously on the test thread, so the token is on the server as soon as
        // it returns Success.
        assertTrue(worker.doWork() is ListenableWorker.Result.Success)
        assertEquals("token-3", http.pushToken["pnsDeviceIdVoIP"])
    }
}
