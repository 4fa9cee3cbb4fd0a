package com.torrovo.ngtc.settings.view

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings screen: its items, and the theme (job 46). */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    @Test
    fun job46_theChosenThemeIsApplied(): Unit = with(StartedApp().also { started = it }) {
        val main = openSettings()
        val settings = main.shown() as SettingsFragment
        val theme = settings.findPreference<ListPreference>("theme")!!
        theme.performClick()
        await("theme list shown") { settings.parentFragmentManager.fragments.any { it.tag?.contains("DIALOG") == true } }
        val dialog = settings.parentFragmentManager.fragments.first { it.tag?.contains("DIALOG") == true }
        val list = ((dialog as androidx.fragment.app.DialogFragment).dialog as AlertDialog).listView
        list.performItemClick(list, 1, list.getItemIdAtPosition(1))
        await("dark theme") { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        assertEquals("dark", theme.value)
    }
}
