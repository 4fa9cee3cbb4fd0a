/*
 * Turns each emitted theme mode integer into the app-wide AppCompat default night mode, but only
 * for recognised night mode constants.
 */
package com.torrovo.ngtc.main

import androidx.appcompat.app.AppCompatDelegate
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

class ThemeModeCollector(private val manager: ApplicationManagerImpl) :
  FlowCollector<Int> {

  override suspend fun emit(value: Int) {
    val themeMode = value
    Log.i("ApplicationManagerImpl", "setupTheme: themeMode = $themeMode")
    // Any other integer is logged and then ignored, so the current mode stays in effect.
    if (themeMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
      || themeMode == AppCompatDelegate.MODE_NIGHT_AUTO_TIME
      || themeMode == AppCompatDelegate.MODE_NIGHT_NO
      || themeMode == AppCompatDelegate.MODE_NIGHT_YES
      || themeMode == AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
    ) {
      // Skipping a mode that is already set avoids re-applying it when the same value is emitted
      // again.
      if (AppCompatDelegate.getDefaultNightMode() != themeMode) {
        // Stores the new mode and re-applies it to every live delegate
        AppCompatDelegate.setDefaultNightMode(themeMode)
      }
    }
  }
}
