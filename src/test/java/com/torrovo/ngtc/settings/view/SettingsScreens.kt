/*
 * Helpers shared by the settings tests for reaching the settings screen and reading which fragment
 * the navigation host shows. openSettings starts the main screen, waits for registration, then
 * navigates by deep link into the main graph. shown reads the nav host's primary navigation
 * fragment.
 */
package com.torrovo.ngtc.settings.view

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.Navigation
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import org.robolectric.android.controller.ActivityController

/**
 * The settings as the drawer's settings item (and SettingsClickListener) open them: the deep link
 * into the main screen's graph, once the app has registered.
 */
fun StartedApp.openSettings(): ActivityController<MainActivity> {
    val main = openMainScreen()
    // The deep link is sent only once registration is done.
    await("registered") { registered }
    openSettings(main.get())
    return main
}

fun StartedApp.openSettings(main: MainActivity) {
    Navigation.findNavController(main, R.id.nav_host_fragment)
        .navigate(NavDeepLinkRequest.Builder.fromUri(Uri.parse("android-app://com.torrovo.ngtc/navSettings")).build())
    // The navigation may complete after navigate returns, so the SettingsFragment is waited for
    // rather than checked at once.
    await("settings shown") { main.shown() is SettingsFragment }
}

/** The screen that the main screen's navigation shows. */
fun ActivityController<MainActivity>.shown(): Fragment? = get().shown()

fun MainActivity.shown(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
