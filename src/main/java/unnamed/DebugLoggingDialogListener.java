/*
 * Handles the confirm button of the debug-logging dialog by ticking the preference and turning
 * debug logging on. The preference is optional and skipped when absent. The session store must
 * already be set, or a Kotlin uninitialized-property exception is thrown.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.preference.TwoStatePreference;

import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sessionstore.SessionStore;
import com.torrovo.ngtc.settings.view.LogSettingsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DebugLoggingDialogListener implements DialogInterface.OnClickListener {
    public final LogSettingsFragment fragment;

    public DebugLoggingDialogListener(LogSettingsFragment logSettingsFragment) {
        this.fragment = logSettingsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        TwoStatePreference preference = this.fragment.getDebugLogsPreference();
        if (preference != null) {
            preference.setChecked(true);
        }
        SessionStore sessionStore = this.fragment.sessionStore;
        if (sessionStore != null) {
            // Persists the flag in the session store and switches the Log class's runtime flag as
            // well, in that order.
            sessionStore.setDebugLoggingEnabled(true);
            Log.setIsDebuggable(true);
            return;
        }
        // This call always throws, so the line after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("sessionStore");
        throw null;
    }
}
