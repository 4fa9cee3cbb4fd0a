/*
 * Wires LogCollector and LogFileManager from the app's own classes on Robolectric, feeds device
 * log lines through the file named by the LOGCAT_BUFFER environment variable, and reads the files
 * in filesDir to see what reached the log. The first test expects a buffer line, the collector's
 * start marker and a device-state dump with the push token masked. The second removes the buffer
 * so the logcat ends at once, and counts how often the collector starts it within a fixed wait.
 * Both tests poll or wait, because the collector writes on its own coroutines.
 */
package com.torrovo.ngtc.log.other

import com.torrovo.circuit.log.ClientLogcatLogWriter
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.device.DeviceStatisticsManager
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.core.js.test.SdkStubSessionStore
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.ngtc.secure.EncryptorFactory
import com.torrovo.ngtc.user.DefaultLocalUserProfileRepository
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AesEncryptor
import unnamed.AndroidAppFiles
import unnamed.AppContextHolder
import unnamed.AppDispatchers
import unnamed.AppInfoProvider
import unnamed.CoroutineScopeHolder
import unnamed.DeviceStateProvider
import unnamed.DumpSystemInfoTask
import unnamed.EncryptedStore
import unnamed.FileAndCrashlyticsLogWriter
import unnamed.FirebaseStore
import unnamed.NetworkManagerImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogCollectorTest {

    private val context = RuntimeEnvironment.getApplication()
    private val pushTokens = FirebaseStore(EncryptedStore(context) { AesEncryptor(EncryptorFactory.createKey(context)) })
    private val deviceState = DeviceStateProvider(context, DeviceStatisticsManager(context), NetworkManagerImpl(context, AppDispatchers()),
        AppInfoProvider(context), SdkStubSessionStore().apply { serverUrl = "pbx.example.test" }, pushTokens)
    private val manager = LogFileManager(context, deviceState,
        DefaultLocalUserProfileRepository(RecordingEventBus(), StandInSdk().service(), context, CoroutineScopeHolder(AppDispatchers()), AppDispatchers()),
        AndroidAppFiles(context, context.contentResolver, context.assets), AppDispatchers())
    /**
     * The collector receives the manager through a lambda and shares the same LogFileManager that
     * logFiles reads from.
     */
    private val collector = LogCollector(deviceState, { manager }, AppDispatchers(), CoroutineScopeHolder(AppDispatchers()))
    // The device's log buffer, which the logcat stand-in follows.
    private val buffer = File(System.getenv("LOGCAT_BUFFER"))

    /**
     * Joins every regular file in filesDir, so checks do not depend on file names or rotation;
     * listFiles fails with !! if the directory is missing.
     */
    private fun logFiles() = context.filesDir.listFiles()!!.filter { it.isFile }.joinToString("\n") { it.readText() }

    @Test
    fun theDeviceLogAndTheDeviceStateReachTheLogFile() = runBlocking {
        // Set before the dump so that it appears in it; the expected "***9876" keeps only the last
        // four characters.
        pushTokens.token = "fcm-token-9876"
        buffer.writeText("01-02 03:04:05.678  100  200 I circuit : call c1 answered\n")
        collector.start()
        // The collector's periodic dump logs the device's state through the app's file writer.
        AppContextHolder(context).lazyHelper.value
        // The file writer is installed only around the dump, so its lines reach the manager's
        // files.
        Log.setLogWriter(FileAndCrashlyticsLogWriter(manager))
        DumpSystemInfoTask(collector).run()
        Log.setLogWriter(ClientLogcatLogWriter)

        val expected = listOf("[LogCollector] startCollectingLogs", "I circuit : call c1 answered",
            "Server Address: pbx.example.test", "FCM token: ***9876")
        var text = ""
        // Polls every 50 ms for up to 10 s; if not every expected text appears, withTimeout throws
        // and the test fails.
        withTimeout(10_000) {
            while (!expected.all { text.contains(it) }) {
                delay(50)
                text = logFiles()
            }
        }
        // The full token must not appear anywhere in the files.
        assertFalse(text, text.contains("fcm-token"))
    }

    @Test
    fun aLogcatThatEndsAtOnceIsStartedAgainAfterAPause() = runBlocking {
        // Without its buffer the logcat stand-in ends at once, each time it is started.
        val kept = buffer.takeIf { it.exists() }?.readBytes() ?: ByteArray(0)
        buffer.delete()
        try {
            collector.start()
            delay(1500)
        } finally {
            buffer.writeBytes(kept)
        }
        val starts = logFiles().lines().count { "[LogCollector] startCollectingLogs" in it }
        // At least the first start must happen, and at most three in 1.5 s, so the restarts cannot
        // spin in a tight loop.
        assertTrue("$starts starts", starts in 1..3)
    }
}
