/*
 * Handles a click on the voice mail preference by logging it and asking the fragment's view model
 * to open voice mail options. Returning true marks the click as handled, so the Preference does
 * not run its default action.
 */
package unnamed;

import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.TelephonySettingsFragment;

public final class VoiceMailPreferenceListener implements Preference.OnPreferenceClickListener {
    public final TelephonySettingsFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Log.u("TelephonySettingsFragment", "Call Voice Mail Options");
        this.fragment.getViewModel().callVoiceMailOptions();
        return true;
    }

    public VoiceMailPreferenceListener(TelephonySettingsFragment telephonySettingsFragment) {
        this.fragment = telephonySettingsFragment;
    }
}
