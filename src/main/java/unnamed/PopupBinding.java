/*
 * Holds the presence popup's views, each handed to the constructor already found: a LinearLayout
 * root, one TextView for each presence choice and for changing the picture, and a plain View as
 * separator. All fields are public and final and are set once here. getRoot returns the very root
 * the constructor got, as ViewBinding expects of the view to attach.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The presence popup's views (layout popup_local_user_presence), looked up by LocalUserPresencePopup.
 */
public final class PopupBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView availableOrBusy;
    public final TextView away;
    public final TextView busy;
    public final TextView changePicture;
    public final TextView dnd;
    public final TextView invisible;
    public final TextView offline;
    public final View seperator;

    public PopupBinding(LinearLayout root, TextView availableOrBusy, TextView away, TextView busy,
            TextView changePicture, TextView dnd, TextView invisible, TextView offline, View seperator) {
        this.root = root;
        this.availableOrBusy = availableOrBusy;
        this.away = away;
        this.busy = busy;
        this.changePicture = changePicture;
        this.dnd = dnd;
        this.invisible = invisible;
        this.offline = offline;
        this.seperator = seperator;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
