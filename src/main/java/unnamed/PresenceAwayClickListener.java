/*
 * On click, asks the popup's presenter to set the local user's presence to AWAY, passing the
 * popup's presenceContext along.
 */
package unnamed;

import android.view.View;

import com.torrovo.circuit.sdk.model.user.PresenceState;

public final class PresenceAwayClickListener implements View.OnClickListener {
    public final LocalUserPresencePopup popup;

    public PresenceAwayClickListener(LocalUserPresencePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        LocalUserPresencePopup popup = this.popup;
        popup.getPresenter().setPresence(PresenceState.AWAY, popup.presenceContext);
    }
}
