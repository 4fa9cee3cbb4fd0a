package unnamed;

import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.TelephonySettingsFragment;

public final class TelephonyCallRoutingClickListener implements Preference.d {
    public final TelephonySettingsFragment fragment;

    public TelephonyCallRoutingClickListener(TelephonySettingsFragment telephonySettingsFragment) {
        this.fragment = telephonySettingsFragment;
    }

    @Override
    public final void c(Preference preference) {
        Log.u("TelephonySettingsFragment", "Call Routing Options Value");
        this.fragment.getViewModel().onCallRoutingOptionsClicked();
    }
}
