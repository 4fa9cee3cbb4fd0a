/*
 * Preference and view callbacks for the settings screens, each holding its fragment and acting on
 * it only when invoked. The click listeners for sub-screens share openSettingsScreen and return
 * true, telling the preference the click is handled. The change listeners return true to let the
 * preference keep its new value, or false to keep the old one.
 */
package unnamed

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.R
import com.torrovo.ngtc.settings.view.SettingsFragment

/*
 * The settings screen's items: each opens its screen in the main graph, sliding in from the right
 * and back out to the right, as the account and log items do.
 */

private fun SettingsFragment.openSettingsScreen(destination: Int) {
    // Only enter and pop-exit are set, so the exit and pop-enter animations stay the navigation
    // default.
    val navOptions = NavOptions.Builder().setEnterAnim(R.anim.slide_in_right).setPopExitAnim(R.anim.slide_out_right).build()
    findNavController().navigate(destination, null, navOptions)
}

class TelephonyClickListener(private val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.openSettingsScreen(ViewIds2.navTelephony)
        return true
    }
}

class LabClickListener(private val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.openSettingsScreen(ViewIds2.navLab)
        return true
    }
}

class ContactsClickListener(private val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.openSettingsScreen(ViewIds2.navContacts)
        return true
    }
}

class RingtoneClickListener(private val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.openSettingsScreen(ViewIds2.navRingtone)
        return true
    }
}

/** The log settings item (moved here from PreferenceCallbacks, which merges it with other callbacks). */
class LogSettingsClickListener(private val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.openSettingsScreen(ViewIds2.navLogSettings)
        return true
    }
}

/**
 * The theme item (moved here from ThemeChangeListener, which merges it with an event callback):
 * the chosen value ("light", "dark" or "system") goes to the settings, which apply it.
 */
class ThemePreferenceChangeListener(private val fragment: SettingsFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Logs every value before the type check, a bad one included.
        Log.i("SettingsFragment", "value = $newValue")
        // Any non-String value, null included, throws ClassCastException naming both types.
        val theme = newValue as? String ?: throw ClassCastException(
            "Expected value type " + String::class.java.canonicalName + ". Actual is " + newValue?.javaClass?.canonicalName
        )
        // The value reaches updateTheme as chosen; returning true then lets the preference store
        // it too.
        fragment.settingsVM.settingsManager.updateTheme(theme)
        return true
    }
}

/** A lab feature's switch: the feature is switched on or off as the switch is. */
class FeatureChangeListener(
    private val fragment: com.torrovo.ngtc.settings.view.LabSettingsFragment,
    private val feature: com.torrovo.circuit.sdk.model.Feature
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // A null or non-Boolean value throws here, before the view model is called.
        fragment.viewModel.onPreferenceChange(feature, newValue as Boolean)
        return true
    }
}

/**
 * The debug logs switch (moved here from SettingsListener, which merges it with other callbacks):
 * switching on asks the user's consent first and is applied by DebugLoggingDialogListener;
 * switching off is applied at once.
 */
class DebugLogsChangeListener(private val fragment: com.torrovo.ngtc.settings.view.LogSettingsFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // A null or non-Boolean value counts as off and so switches debug logging off.
        val value = newValue as? Boolean ?: false
        if (value) {
            // String.format fills the consent text's format specifier with DEBUG.
            val consent = String.format(fragment.getString(ResourceIds2.res_DebugAppLevelSeverityConsent), "DEBUG")
            // Cancel passes no listener, so it only closes the dialog and the switch stays off.
            android.app.AlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(StringResources.app_name))
                .setMessage(consent)
                .setPositiveButton(fragment.getString(ResourceIds2.res_OK), DebugLoggingDialogListener(fragment))
                .setNegativeButton(fragment.getString(ResourceIds2.res_Cancel), null)
                .show()
        } else {
            // Both the stored setting and the live Log flag are cleared.
            fragment.sessionStore.setDebugLoggingEnabled(false)
            Log.setIsDebuggable(false)
            return true
        }
        // False keeps the switch off for now, whatever the user then picks in the dialog.
        return false
    }
}

/** The log settings' dump item: starts its dump request. */
class DumpClickListener(private val request: DumpRequest, private val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // Each click calls start, with no check here for a dump already under way.
        request.start()
        return true
    }
}

/** Hands the log dump's states to the log settings' dump helper. */
class DumpStateObserver(private val fragment: com.torrovo.ngtc.settings.view.LogSettingsFragment) :
    androidx.lifecycle.Observer<com.torrovo.ngtc.log.other.DumpLogsViewModel.DumpState> {
    override fun onChanged(value: com.torrovo.ngtc.log.other.DumpLogsViewModel.DumpState) {
        fragment.dumpLogsHelper.onDumpStateChanged(value)
    }
}

/**
 * A tapped ringtone: a new one is chosen and played, the chosen one tapped again is only played.
 */
class RingtoneSelectListener(private val fragment: com.torrovo.ngtc.settings.view.RingtoneFragment) {
    fun invoke(ringtone: RingtoneData, playSoundOnly: Boolean) {
        // playSoundOnly is passed on unchanged; the view model decides from it whether to choose
        // the ringtone or only play it.
        fragment.viewModel.onRingtoneSelected(ringtone, playSoundOnly)
    }
}

/** The Exchange on-premises sign-in's connect button: connects with what the user typed. */
class ConnectClickListener(private val fragment: com.torrovo.ngtc.settings.view.MSExchangeOnPremisesConnectFragment) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        // The three fields are read at click time and passed in the order user name, password,
        // URL, with no check for empty ones.
        val binding = fragment.binding
        fragment.viewModelDelegate.value.connect(
            binding.exchangeUsernameEditText.text.toString(),
            binding.exchangePasswordEditText.text.toString(),
            binding.exchangeURLEditText.text.toString()
        )
    }
}
