/*
 * Captures every message that Log writes while debug logging is on, sends a GET with credentials
 * in its query through a client from standInHttpClientFactory to a StandInHttpServer on loopback,
 * and checks that the request and response lines show those parameters masked. Log's writer and
 * debuggable flag are global, so the test swaps them in and puts them back in a finally block.
 */
package com.torrovo.circuit.http

import com.torrovo.circuit.log.ClientLogcatLogWriter
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.log.LogWriter
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.core.js.test.SdkStubSessionStore
import com.torrovo.ngtc.registration.standInHttpClientFactory
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInHttpServer

/** The app's HTTP calls in the debug log. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HttpObfuscatingLoggingInterceptorTest {

    @Test
    fun theCredentialsInAUrlAreMaskedInTheDebugLog(): Unit = runBlocking {
        // A thread-safe list, since the test reads it after the client has done its logging.
        val lines = CopyOnWriteArrayList<String>()
        Log.setLogWriter(object : LogWriter {
            override fun writeToLog(level: LogWriter.LogLevel, tag: String, throwable: Throwable?, message: String?, args: Array<out Any?>?) {
                // Only the message text is kept, and args and throwable are dropped, so the masked
                // query must appear in the message itself.
                message?.let { lines += it }
            }
        })
        Log.setIsDebuggable(true)
        try {
            StandInHttpServer().use { http ->
                val sessionStore = SdkStubSessionStore().apply { serverUrl = http.baseUrl; setDebugLoggingEnabled(true) }
                standInHttpClientFactory(sessionStore, RecordingEventBus()).createClient(http.baseUrl)
                    .doGet("api/web/mobilelogin?username=ann.lee&password=Secret-42&client_secret=abcdefghij").first()
            }
        } finally {
            // Restoring in finally keeps a failed request from leaving later tests writing into
            // this test's list.
            Log.setIsDebuggable(false)
            Log.setLogWriter(ClientLogcatLogWriter)
        }
        // The request's line and the response's.
        val urls = lines.filter { it.startsWith("-->") || it.startsWith("<--") }.filter { "mobilelogin" in it }
        // Exactly one "-->" and one "<--" line for the login path; the list itself is the failure
        // message.
        assertEquals(urls.toString(), 2, urls.size)
        // Worked values: "ann.lee" has 7 characters and becomes 7 stars, "Secret-42" has 9 and
        // becomes 9, and "abcdefghij" keeps its first three and last three characters around three
        // stars.
        urls.forEach { assertTrue(it, "username=*******&password=*********&client_secret=abc***hij" in it) }
    }
}
