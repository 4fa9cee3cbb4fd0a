/*
 * Handles a click on the call-routing preference: it logs the click and forwards it to the
 * settings fragment's view model.
 */
package unnamed;

import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.TelephonySettingsFragment;

public final class TelephonyCallRoutingClickListener implements Preference.OnPreferenceClickListener {
    public final TelephonySettingsFragment fragment;

    public TelephonyCallRoutingClickListener(TelephonySettingsFragment telephonySettingsFragment) {
        this.fragment = telephonySettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Log.u("TelephonySettingsFragment", "Call Routing Options Value");
        this.fragment.getViewModel().onCallRoutingOptionsClicked();
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
