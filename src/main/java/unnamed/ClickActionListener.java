/*
 * Handles clicks for two different fragments, chosen by the mode given at construction. Mode 0
 * treats the host as a DrawerMenuFragment and opens the local user's presence popup at the
 * presence icon, unless the loaded user has presence hidden. Any other mode treats the host as an
 * IncomingCallBottomDialogFragment, tells its listener to answer with the deskphone and then
 * closes the dialog. The host must be the fragment type its mode expects, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galdeto.unify.drawer.DrawerMenuFragment;
import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.model.user.User;
import com.torrovo.ngtc.activecall.view.IncomingCallBottomDialogFragment;

public final class ClickActionListener implements View.OnClickListener {
    public final int mode;
    public final Fragment host;

    public ClickActionListener(Fragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Fragment hostFragment = host;
        switch (mode) {
            case 0:
                Uri settingsUri = DrawerMenuFragment.SETTINGS_URI;
                Log.u("DrawerMenuFragment", "onPresenceClicked");
                DrawerMenuFragment fragment = (DrawerMenuFragment) hostFragment;
                User value = (User) fragment.getDrawerMenuViewModel().localUser.userData.getValue();
                // The popup also opens when no user data has been loaded yet, because a null value
                // takes the true branch.
                if (value != null ? !rn3.a(value.getPresenceHidden(), Boolean.TRUE) : true) {
                    LocalUserPresencePopup presencePopup = fragment.createPresencePopup();
                    ImageView anchor = fragment.getBinding().presenceLayout.presenceIcon;
                    Log.i("LocalUserPresencePopup", "show");
                    presencePopup.anchorView = anchor;
                    presencePopup.getPresenter().show();
                }
                return;
            default:
                Log.u("IncomingCallBottomDialogFragment", "onAnswerWithDeskphoneClicked");
                IncomingCallBottomDialogFragment dialog = (IncomingCallBottomDialogFragment) hostFragment;
                IncomingCallBottomDialogFragment.Listener listener = dialog.listener;
                if (listener != null) {
                    listener.onAnswerWithDeskphone();
                }
                // The dialog closes even when no listener is set, so the click is never left
                // without a result.
                dialog.dismiss();
                return;
        }
    }
}
