/*
 * Opens the ringtone list from settings, picks its third entry, and checks that the choice reaches
 * the server and that the matching raw resource plays. The list must hold 14 entries. It is
 * measured and laid out by hand so view holders exist to click.
 */
package com.torrovo.ngtc.settings.view

import android.widget.TextView
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ringtone, from the settings' ringtone item. */
@RunWith(RobolectricTestRunner::class)
class RingtoneFragmentTest {
    /**
     * Set inside the test body through also, so tearDown closes the app even when an assertion
     * fails.
     */
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    @Test
    fun aTappedRingtoneIsChosenOnTheServerAndPlayed(): Unit = with(StartedApp().also { started = it }) {
        val main = openSettings()
        (main.shown() as SettingsFragment).findPreference<Preference>("ringtone")!!.performClick()
        await("ringtones shown") { main.shown() is RingtoneFragment }
        val list = main.shown()!!.requireView().findViewById<RecyclerView>(R.id.ringtone_recyclerView)
        assertEquals(14, list.adapter!!.itemCount)
        // Without a measure and layout pass the RecyclerView binds no rows here, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val third = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Ringtone 3", third.findViewById<TextView>(R.id.ringtone_title_tv).text)

        third.performClick()
        val server = ShadowJSEngine.latestServer()
        // The server property must contain "Ringtone_3", while the played resource is looked up by
        // the raw name "ringtone_3".
        await("chosen on the server") { server.getProperty("mobileSoundSvc.ringtone").contains("Ringtone_3") }
        val sounds = app.appComponent.getSoundManager()
        await("played") { sounds.currentPlayingAudioResource == app.resources.getIdentifier("ringtone_3", "raw", app.packageName) }
    }
}
