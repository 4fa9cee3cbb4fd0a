/*
 * Adapts the telephony settings preferences and dialogs to the screen's view model. Click
 * listeners log the tap with Log.u and call the matching view model method. Change listeners pass
 * the switch's new Boolean straight through. Every preference listener returns true, so taps count
 * as handled and switch changes are kept. One item navigates itself instead of going through the
 * view model, and the busy dialog's OK turns the checked radio id into a BusyType.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.BusyType
import com.torrovo.ngtc.R
import com.torrovo.ngtc.settings.view.AlternativeNumberOptionsDialog
import com.torrovo.ngtc.settings.view.BusyHandlingOptionsDialog
import com.torrovo.ngtc.settings.view.TelephonySettingsFragment

/*
 * The telephony settings screen's items: each option item opens its dialog through the view
 * model, each switch tells the view model its new state.
 */

/** The alternative number item: opens its dialog. */
class AlternativeOptionsClickListener(private val fragment: TelephonySettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        Log.u("TelephonySettingsFragment", "Alternative Number Options")
        fragment.viewModel.onAlternativeNumberClick()
        // Returning true marks the click as handled, so the preference skips its own click
        // behaviour, such as starting an intent attached to it.
        return true
    }
}

/** The alternative number switch: on asks for the number, off clears it. */
class AlternativeSwitchChangeListener(private val fragment: TelephonySettingsFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        Log.u("TelephonySettingsFragment", "Alternative Number Switcher")
        // newValue must be a Boolean or the cast throws ClassCastException. Returning true lets
        // the preference store and show the new state without waiting for the view model.
        fragment.viewModel.setAlternativeNumberEnabled(newValue as Boolean)
        return true
    }
}

/** The busy handling item: opens its dialog. */
class BusyOptionsClickListener(private val fragment: TelephonySettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        Log.u("TelephonySettingsFragment", "Busy Handling Options")
        fragment.viewModel.onBusyHandlingClick()
        return true
    }
}

/** The voicemail switch: voicemail on or off. */
class CallForwardingChangeListener(private val fragment: TelephonySettingsFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        Log.u("TelephonySettingsFragment", "Voice Mail Switcher")
        fragment.viewModel.setVoiceMailEnabled(newValue as Boolean)
        return true
    }
}

/** The forwarding item: opens the forwarding options dialog. */
class ForwardingOptionsClickListener(private val fragment: TelephonySettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        Log.u("TelephonySettingsFragment", "Call Forwarding Options")
        fragment.viewModel.onForwardingOptionsClick()
        return true
    }
}

/** The forwarding switch: on asks where to, off switches forwarding off. */
class ForwardingSwitchChangeListener(private val fragment: TelephonySettingsFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        Log.u("TelephonySettingsFragment", "Call Forwarding Switcher")
        fragment.viewModel.setCallForwardingEnabled(newValue as Boolean)
        return true
    }
}

/** The incoming call routing item: opens the routing dialog. */
class DefaultRoutingClickListener(private val fragment: TelephonySettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        Log.u("TelephonySettingsFragment", "Call Routing Options")
        fragment.viewModel.onCallRoutingClick()
        return true
    }
}

/** MiVoice 5000: the routing item opens the routing dialog as well. */
class DefaultRouting5kClickListener(private val fragment: TelephonySettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        Log.u("TelephonySettingsFragment", "Call Routing Options 5k")
        fragment.viewModel.onCallRoutingClick()
        // This makes the same view model call as the default routing item; only the log text
        // differs.
        return true
    }
}

/** MiVoice 5000: forwarding (immediate, on no answer, when busy) has its own screen. */
class Forwarding5kClickListener(private val fragment: TelephonySettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        Log.u("TelephonySettingsFragment", "Call Forwarding 5k")
        // The forwarding screen slides in from the right and slides back out to the right when
        // popped. The other two transitions keep their defaults.
        val navOptions = NavOptions.Builder().setEnterAnim(R.anim.slide_in_right).setPopExitAnim(R.anim.slide_out_right).build()
        // Goes straight through the fragment's NavController with no arguments, unlike the other
        // items, which all call the view model.
        fragment.findNavController().navigate(ViewIds2.navCallForwarding, null, navOptions)
        return true
    }
}

/** The busy handling dialog's OK: the checked option is saved. */
class OkClickListener(private val dialog: BusyHandlingOptionsDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // Only the three listed ids map to their own type; any other checked id, including
        // whatever the group reports with nothing checked, saves DefaultRouting.
        val type = when (dialog.binding.group.checkedRadioButtonId) {
            ViewIds2.busy_signal -> BusyType.BusySignal
            ViewIds2.voicemail -> BusyType.SendToVM
            ViewIds2.alternative_number -> BusyType.SendToAlternativeNumber
            else -> BusyType.DefaultRouting
        }
        // The pressed button (which) is not read; the saved type comes only from the group's
        // selection at the moment of the click.
        dialog.viewModel.setBusyType(type)
    }
}

/** The alternative number dialog's OK button, which exists once the dialog is built. */
class PositiveButtonSupplier(private val dialog: AlternativeNumberOptionsDialog) : () -> Button {
    /**
     * requireNotNull throws IllegalArgumentException while alertDialog is unset, so callers must
     * invoke this only after the dialog has been built.
     */
    override fun invoke(): Button = requireNotNull(dialog.alertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
}
