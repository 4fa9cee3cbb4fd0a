package unnamed

import androidx.preference.PreferenceFragmentCompat

/** The settings screens' fragment: a plain androidx preference fragment. */
typealias BaseSettingsFragment = PreferenceFragmentCompat
