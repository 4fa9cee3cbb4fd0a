/*
 * One object serves three callback interfaces. Each method casts target to a different type, so
 * the target must match whichever callback is used, or the cast throws ClassCastException.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.TelephonySettingsFragment;

import java.io.Serializable;

public final class TelephonySwitchHandler implements CallbackToFutureAdapter.Resolver, ListenerRegistry.Listener, Preference.c {
    public final Object target;

    public TelephonySwitchHandler(Object target) {
        this.target = target;
    }

    /**
     * Casts target to FragmentHost.HostBinding and turns the torch on through its control, passing
     * the completer along. Returns "TorchOn" as the resolver's tag.
     */
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((FragmentHost.HostBinding) target).control.torchControl.enableTorch(completer, 2);
        return "TorchOn";
    }

    /**
     * Accepts only a Boolean. A null value or any other type throws ClassCastException naming the
     * expected and the actual type. A Boolean goes to the fragment's view model as the
     * call-forwarding flag, and the method returns true.
     */
    public boolean c(Preference preference, Serializable value) {
        Intrinsics.checkNotNullParameter(preference, "<unused var>");
        Log.u("TelephonySettingsFragment", "Call Forwarding Switcher");
        Boolean enabledValue = value instanceof Boolean ? (Boolean) value : null;
        if (enabledValue == null) {
            throw new ClassCastException(Strings.concat("Expected value type ", Boolean.class.getCanonicalName(), ". Actual is ", value != null ? value.getClass().getCanonicalName() : null));
        }
        ((TelephonySettingsFragment) target).getViewModel().setCallForwardingEnabled(enabledValue.booleanValue());
        return true;
    }

    public void invoke(Object builder) {
        ((com.google.android.exoplayer2.t.b) builder).k(((com.google.android.exoplayer2.i) target).I);
    }
}
