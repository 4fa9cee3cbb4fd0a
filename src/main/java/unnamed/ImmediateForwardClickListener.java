/*
 * When the preference callback c fires, logs the choice and sets the forwarding type of the
 * CallForwardingFragment's view model to Immediate. The stored object must be that fragment, or
 * the cast throws.
 */
package unnamed;

import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.model.settings.CallForwardingType;
import com.torrovo.ngtc.settings.view.CallForwardingFragment;

public final class ImmediateForwardClickListener implements Preference.d {

    public final Object fragment;

    public ImmediateForwardClickListener(Object obj) {
        fragment = obj;
    }

    @Override
    public void c(Preference preference) {

        Log.u("CallForwardingFragment", "At once Option");
        ((CallForwardingFragment) this.fragment).getViewModel().setForwardingType(CallForwardingType.Immediate);

    }
}
