package com.torrovo.ngtc.settings.view

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings screen: its items, and the theme. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    @Test
    fun theChosenThemeIsApplied(): Unit = with(StartedApp().also { started = it }) {
        val main = openSettings()
        val settings = main.shown() as SettingsFragment
        val theme = settings.findPreference<ListPreference>("theme")!!
        // The user picks "Dark" in the theme's list; its dialog hands the choice over so.
        if (theme.callChangeListener("dark")) theme.value = "dark"
        await("dark theme") { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        assertEquals("dark", theme.value)
    }

    @Test
    fun theTelephonyItemIsDisabledWhileTelephonyIsDown(): Unit = with(StartedApp().also { started = it }) {
        // The server has lost its link to the phone system when the app registers.
        ShadowJSEngine.latestServer().telephonyAvailable(false)
        val main = openMainScreen()
        await("telephony down") { app.appComponent.telephonyConnectivityManagerProvider.get().isTelephonyDown }
        openSettings(main.get())
        val telephony = (main.shown() as SettingsFragment).findPreference<Preference>("telephony")!!
        await("settings settled") { main.shown()?.view != null }
        assertFalse(telephony.isEnabled)
    }
}
