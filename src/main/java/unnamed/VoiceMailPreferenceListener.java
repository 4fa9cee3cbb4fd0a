package unnamed;

import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.TelephonySettingsFragment;

public final class VoiceMailPreferenceListener implements Preference.d {
    public final TelephonySettingsFragment fragment;

    @Override // androidx.preference.Preference.d
    public final void c(Preference preference) {
        Log.u("TelephonySettingsFragment", "Call Voice Mail Options");
        this.fragment.getViewModel().callVoiceMailOptions();
    }

    public VoiceMailPreferenceListener(TelephonySettingsFragment telephonySettingsFragment) {
        this.fragment = telephonySettingsFragment;
    }
}
