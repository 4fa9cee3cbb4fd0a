/*
 * Checks that LogFileManager gathers log lines from several writers and packs them into a zip
 * archive: raw logcat lines, the app's Log through FileAndCrashlyticsLogWriter, and JSLog through
 * JsLogWriter. The device state is a proxy that answers four getters by name and null for
 * everything else, which feeds the archive's version header. The test writes lines, archives,
 * reads every zip entry as text and checks timestamps, deduplication and levels, then writes one
 * more line and archives again to see the log carry on after the first archive.
 */
package com.torrovo.ngtc.log.other

import com.torrovo.circuit.daggercore.providers.DeviceStateInfoProvider
import com.torrovo.circuit.log.ClientLogcatLogWriter
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.log.js.JSLog
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.log.js.JSLogCatLogWriter
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.ngtc.user.DefaultLocalUserProfileRepository
import java.lang.reflect.Proxy
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AndroidAppFiles
import unnamed.AppContextHolder
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder
import unnamed.FileAndCrashlyticsLogWriter
import unnamed.JsLogWriter

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogFileManagerTest {

    private val context = RuntimeEnvironment.getApplication()

    // The device's state as the header shows it; the provider that reads it comes with the app's start.
    private val deviceState = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceStateInfoProvider::class.java)) { _, method, _ ->
        mapOf("getVersionName" to "3.0.108", "getVersionCode" to 3L, "getNumberOfCPUCores" to 4L,
            "getGrantedPermissionsInfo" to "GRANTED PERMISSIONS: ")[method.name]
    } as DeviceStateInfoProvider

    @Test
    fun theLogsAreDumpedIntoAnArchiveWithoutRepeatedLines() = runBlocking {
        // The manager gets the proxied device state, a fresh local user repository over
        // StandInSdk, and the app's files.
        val manager = LogFileManager(context, deviceState,
            DefaultLocalUserProfileRepository(RecordingEventBus(), StandInSdk().service(), context, CoroutineScopeHolder(AppDispatchers()), AppDispatchers()),
            AndroidAppFiles(context, context.contentResolver, context.assets), AppDispatchers())
        // Logcat's own lines carry their time: a repeated one is kept once.
        manager.writeLogLine("01-02 03:04:05.678 call c1 answered", false, false)
        manager.writeLogLine("01-02 03:04:05.678 call c1 answered", false, false)
        // Written with both flags true, this line reaches the archive with a time and two numbers
        // before it, as the check further down expects.
        manager.writeLogLine("call c1 ended", true, true)
        // The app's own log lines reach the file through its writer, which also feeds Crashlytics.
        AppContextHolder(context).lazyHelper.value
        // Installed only around the single Log.w call and set back to ClientLogcatLogWriter right
        // after.
        Log.setLogWriter(FileAndCrashlyticsLogWriter(manager))
        // The argument c2 is formatted into %s; the file line gets level W, tag NGTC and Calls in
        // brackets.
        Log.w("Calls", "call %s not answered", "c2")
        Log.setLogWriter(ClientLogcatLogWriter)
        // So do the JavaScript SDK's.
        JSLog.setLogWriter(JsLogWriter(manager))
        // Logged at android.util.Log.ERROR, the line appears with level E and tag JS.
        JSLog.log(android.util.Log.ERROR, "registration failed")
        // Setting JSLogCatLogWriter back stops JSLog output from reaching this manager.
        JSLog.setLogWriter(JSLogCatLogWriter())

        val archive = manager.createLogArchive(null, false, false)

        // The name must be a fixed prefix, eight digits, an underscore, six digits and .zip; the
        // name doubles as the failure message.
        assertTrue(archive.name, archive.name.matches(Regex("SampleDialer_\\d{8}_\\d{6}\\.zip")))
        // Joins the text of every zip entry, so a check holds whichever entry carries the line.
        fun read(archive: java.io.File) = ZipFile(archive).use { zip -> zip.entries().toList().joinToString("\n") { zip.getInputStream(it).reader().readText() } }
        val text = read(archive)
        // The header joins the proxy's version name and version code, with the code in
        // parentheses.
        assertTrue(text, text.contains("Application version: 3.0.108 (3)"))
        // Counting matches proves that the repeated logcat line was kept once.
        assertEquals(1, Regex("call c1 answered").findAll(text).count())
        assertTrue(text, text.contains(Regex("\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3} \\d+ \\d+ call c1 ended")))
        assertTrue(text, text.contains("W NGTC : [Calls] call c2 not answered"))
        // The JS line carries a time, two numbers, level E and tag JS.
        assertTrue(text, text.contains(Regex("\\d{2}:\\d{2}\\.\\d{3} \\d+ \\d+ E JS : registration failed")))

        // A line written after the archive follows the file that the archive shortened, with no gap.
        manager.writeLogLine("call c3 ended", true, true)
        // A second archive made after one more write must hold that line.
        val next = read(manager.createLogArchive(null, false, false))
        // No NUL characters: the file the first archive shortened is written on with no
        // zero-filled gap.
        assertTrue(next, next.contains("call c3 ended") && !next.contains('\u0000'))
    }
}
