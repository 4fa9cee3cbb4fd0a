package com.torrovo.ngtc.notification.firebase

import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.main.StartedApp
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages and the push token through the app's messaging service: jobs 19 to 21. */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.close()

    /** Android starts the service for a push message. */
    private fun service() = Robolectric.buildService(MessagingService::class.java).create().get()

    private fun push(payload: String) = service().onMessageReceived(RemoteMessage.Builder("app@fcm").addData("payload", payload).build())

    @Test
    fun jobs19And20_aCallInviteWakesTheSleepingAppWhichThenRings(): Unit = with(started) {
        val main = openMainScreen()
        await("registered") { registered }
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        await("asleep") { asleep }

        push("""{"rtcCall":{"type":"INVITE","sessionId":"s-1"}}""")
        await("woken") { registered }
        val callId = ShadowJSEngine.latestServer().ringFrom("u-ben")
        await("ringing") { app.callManager.incomingCallId == callId }
    }

    @Test
    fun job21_aNewPushTokenIsSentToTheServer(): Unit = with(started) {
        openMainScreen()
        await("registered") { registered }
        service().onNewToken("token-2")
        await("sent") { http.pushToken["pnsDeviceIdVoIP"] == "token-2" }
    }
}
