/*
 * Walks from settings into the log screen, turns on debug logging through its consent dialog, and
 * dumps the logs to a document the user picks. The switch stays off until the dialog's positive
 * button is pressed, and the session store's flag is then awaited. The dump goes through
 * ACTION_CREATE_DOCUMENT. The test takes the started picker, registers an in-memory stream for a
 * content Uri with the shadow content resolver, and returns that Uri as the result.
 */
package com.torrovo.ngtc.settings.view

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.torrovo.ngtc.main.StartedApp
import java.io.ByteArrayOutputStream
import java.util.zip.ZipInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The log settings, from the settings' log item: debug logging and the dump of the logs. */
@RunWith(RobolectricTestRunner::class)
class LogSettingsFragmentTest {
    /**
     * Set inside the test body through also, so tearDown closes the app even when an assertion
     * fails midway.
     */
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    @Test
    fun debugLoggingIsTurnedOnWithConsentAndTheLogsAreDumpedWhereTheUserChooses(): Unit = with(StartedApp().also { started = it }) {
        val main = openSettings()
        (main.shown() as SettingsFragment).findPreference<Preference>("logSettings")!!.performClick()
        await("log settings shown") { main.shown() is LogSettingsFragment }
        val logSettings = main.shown() as LogSettingsFragment

        val debugLogs = logSettings.findPreference<SwitchPreferenceCompat>("debugLogs")!!
        debugLogs.performClick()
        // The switch waits for the user's consent.
        assertFalse(debugLogs.isChecked)
        // The consent is the latest AlertDialog Robolectric recorded; pressing its positive button
        // is what lets the setting change.
        val consent = ShadowAlertDialog.getLatestDialog() as AlertDialog
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("debug logging on") { app.sessionStore.isDebugLoggingEnabled }
        assertTrue(debugLogs.isChecked)

        // The user picks where the archive goes; the logs are written there as a ZIP archive.
        logSettings.findPreference<Preference>("dumpLogs")!!.performClick()
        // Reads the activity request off the shadow activity; it must be a create-document picker
        // for the result below to match it.
        val picker = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        val place = Uri.parse("content://documents.example/document/logs.zip")
        val archive = ByteArrayOutputStream()
        // Registered before the result is delivered, so the stream the app opens on this Uri is
        // the ByteArrayOutputStream read below.
        shadowOf(app.contentResolver).registerOutputStream(place, archive)
        shadowOf(main.get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(place))
        // Non-empty bytes alone do not end the wait: the archive must also yield a first ZIP
        // entry, so a partial or non-ZIP write keeps it waiting.
        await("logs dumped") { archive.size() > 0 && ZipInputStream(archive.toByteArray().inputStream()).nextEntry != null }
    }
}
