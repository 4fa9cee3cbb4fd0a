/*
 * Handles a click on behalf of a fragment chosen by an id given at construction. The id picks the
 * branch and fixes the type the stored fragment is cast to, so the two must be paired. A
 * mismatched pair fails with ClassCastException on click. Each branch logs the user action before
 * acting.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galdeto.unify.drawer.DrawerMenuFragment;
import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.IncomingCallBottomDialogFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int id;
    public final Fragment fragment;

    /**
     * Any id other than 0 is treated the same way, so the fragment must then be an
     * IncomingCallBottomDialogFragment.
     */
    public FragmentClickListener(Fragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        // 0: settings entry of the drawer; otherwise: send the incoming call to voicemail
        switch (this.id) {
            case 0:
                DrawerMenuFragment drawerMenuFragment = (DrawerMenuFragment) fragment;
                Uri uri = DrawerMenuFragment.SETTINGS_URI;
                Log.u("DrawerMenuFragment", "onSettingClicked");
                drawerMenuFragment.navigateTo(DrawerMenuFragment.SETTINGS_URI);
                return;
            default:
                Log.u("IncomingCallBottomDialogFragment", "onSendToVoicemailClicked");
                IncomingCallBottomDialogFragment incomingCallBottomDialogFragment = (IncomingCallBottomDialogFragment) fragment;
                IncomingCallBottomDialogFragment.Listener listener = incomingCallBottomDialogFragment.listener;
                // With no listener attached, the voicemail callback is skipped, but the dialog is
                // still dismissed below.
                if (listener != null) {
                    listener.onSendToVoicemail();
                }
                incomingCallBottomDialogFragment.dismiss();
                return;
        }
    }
}
