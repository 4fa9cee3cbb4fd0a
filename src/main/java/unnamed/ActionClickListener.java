/*
 * Handles a view click by a code fixed at construction. Code 0 treats the target as a presence
 * popup and asks its presenter for BUSY; any other code treats it as a pull-call fragment and
 * starts the pull.
 */
package unnamed;

import android.view.View;

import com.torrovo.circuit.sdk.model.user.PresenceState;
import com.torrovo.ngtc.activecall.view.PullRemoteCallFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LocalUserPresencePopup localUserPresencePopup = (LocalUserPresencePopup) this.target;
                // The popup's isAvailableShown flag is passed to the presenter along with BUSY.
                localUserPresencePopup.getPresenter().updatePresence(PresenceState.BUSY, localUserPresencePopup.isAvailableShown);
                return;
            default:
                ((PullRemoteCallFragment) this.target).getPresenter().onPullClicked();
                return;
        }
    }

    public ActionClickListener(Object object, int n) {
        this.action = n;
        this.target = object;
    }
}
