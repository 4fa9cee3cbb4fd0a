/*
 * Whichever dialog button it is attached to, a click navigates the activity's nav host to the
 * settings deep link; the button and dialog arguments are ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.Navigation;

import com.torrovo.ngtc.R;
import com.torrovo.ngtc.settings.view.CallForwardingEnabledDialog;

/**
 * Opens the settings through their deep link in the main screen's graph.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final CallForwardingEnabledDialog dialog;

    public SettingsClickListener(CallForwardingEnabledDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // requireActivity throws once the dialog is detached, and findNavController throws if that
        // view id has no nav controller.
        Navigation.findNavController(this.dialog.requireActivity(), R.id.nav_host_fragment)
                .navigate(NavDeepLinkRequest.Builder.fromUri(Uri.parse("android-app://com.torrovo.ngtc/navSettings")).build());
    }
}
