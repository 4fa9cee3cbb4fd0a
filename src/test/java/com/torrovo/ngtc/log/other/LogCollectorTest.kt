/*
 * Runs the log collector against real app parts and checks the log files it writes: its start
 * line, a line read from the device log buffer, and a device state dump with the server address
 * and a masked push token. The push token is stored encrypted in a FirebaseStore and handed to
 * DeviceStateProvider, whose dump DumpSystemInfoTask writes through FileAndCrashlyticsLogWriter
 * into LogFileManager's files. Writing is asynchronous, so the test polls the files in filesDir
 * for up to ten seconds.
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

    @Test
    fun theDeviceLogAndTheDeviceStateReachTheLogFile() = runBlocking {
        // The store gets its encryptor from the lambda, built on a key that EncryptorFactory
        // creates for this context.
        val pushTokens = FirebaseStore(EncryptedStore(context) { AesEncryptor(EncryptorFactory.createKey(context)) })
        // Only the last four characters may reach the log: the dump must show ***9876 and never
        // the full token.
        pushTokens.token = "fcm-token-9876"
        val deviceState = DeviceStateProvider(context, DeviceStatisticsManager(context), NetworkManagerImpl(context, AppDispatchers()),
            AppInfoProvider(context), SdkStubSessionStore().apply { serverUrl = "pbx.example.test" }, pushTokens)
        val manager = LogFileManager(context, deviceState,
            DefaultLocalUserProfileRepository(RecordingEventBus(), StandInSdk().service(), context, CoroutineScopeHolder(AppDispatchers()), AppDispatchers()),
            AndroidAppFiles(context, context.contentResolver, context.assets), AppDispatchers())
        // The device's log buffer, which the logcat stand-in follows.
        File(System.getenv("LOGCAT_BUFFER")).writeText("01-02 03:04:05.678  100  200 I circuit : call c1 answered\n")
        // The collector receives the manager through a lambda, so its output goes to the same
        // manager the test reads from.
        val collector = LogCollector(deviceState, { manager }, AppDispatchers(), CoroutineScopeHolder(AppDispatchers()))
        // start() begins collection; its startCollectingLogs line is one of the expected texts.
        collector.start()
        // The collector's periodic dump logs the device's state through the app's file writer.
        AppContextHolder(context).lazyHelper.value
        // The writer is swapped in only for the dump and set back to ClientLogcatLogWriter right
        // after, so later logging does not reach this manager.
        Log.setLogWriter(FileAndCrashlyticsLogWriter(manager))
        DumpSystemInfoTask(collector).run()
        Log.setLogWriter(ClientLogcatLogWriter)

        val expected = listOf("[LogCollector] startCollectingLogs", "I circuit : call c1 answered",
            "Server Address: pbx.example.test", "FCM token: ***9876")
        var text = ""
        // Polls every 50 ms until every expected text appears; withTimeout fails the test after 10
        // seconds.
        withTimeout(10_000) {
            while (!expected.all { text.contains(it) }) {
                delay(50)
                // Every plain file in filesDir is read and joined, so a line counts wherever it
                // was written.
                text = context.filesDir.listFiles()!!.filter { it.isFile }.joinToString("\n") { it.readText() }
            }
        }
        // The full push token must appear nowhere; the text itself is the failure message.
        assertFalse(text, text.contains("fcm-token"))
    }
}
