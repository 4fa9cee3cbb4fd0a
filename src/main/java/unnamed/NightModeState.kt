package unnamed

import androidx.appcompat.app.AppCompatDelegate

/**
 * The night mode the app applies to its activities: AppCompatDelegate's default night mode.
 */
object NightModeState {
    val defaultNightMode: Int
        get() = AppCompatDelegate.getDefaultNightMode()
}
