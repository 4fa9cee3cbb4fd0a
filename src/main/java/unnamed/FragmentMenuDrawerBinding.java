/*
 * Holds references to views already found in the drawer layout and inflates nothing. Besides plain
 * widgets, it keeps two holder objects, agentStatusHolder and avatarWithPresence, each grouping
 * views of its own. It also keeps a switch and a layout for the agent section. The root is typed
 * only as View, so getRoot returns a plain View.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The drawer's views, looked up by DrawerMenuFragment from layout fragment_menu_drawer: the agent
 * section's views and the avatar with its presence badge come in holders of their own.
 */
public final class FragmentMenuDrawerBinding implements ViewBinding {
    /**
     * Typed as View, not as a layout class, so callers get no layout-specific methods from it.
     */
    public final View root;
    public final AppCompatTextView about;
    public final RelativeLayout agentLayout;
    /**
     * A Switch: changing isChecked in code fires any listener it has, just as a user's turn does.
     */
    public final Switch agentStatusButton;
    public final ItemViewHolder agentStatusHolder;
    public final ListItemHolder avatarWithPresence;
    public final AppCompatTextView help;
    public final AppCompatTextView logout;
    /**
     * The drawer's ProgressBar, kept for callers to show or hide.
     */
    public final ProgressBar progressBar;
    public final AppCompatTextView reportIssue;
    public final AppCompatTextView settings;
    public final AppCompatTextView unifyVideo;
    public final TextView userName;
    public final TextView userPhone;

    /**
     * Takes its fourteen views in the order of the fields and stores each one unchanged.
     */
    public FragmentMenuDrawerBinding(View root, AppCompatTextView about, RelativeLayout agentLayout,
            Switch agentStatusButton, ItemViewHolder agentStatusHolder, ListItemHolder avatarWithPresence,
            AppCompatTextView help, AppCompatTextView logout, ProgressBar progressBar,
            AppCompatTextView reportIssue, AppCompatTextView settings, AppCompatTextView unifyVideo,
            TextView userName, TextView userPhone) {
        this.root = root;
        this.about = about;
        this.agentLayout = agentLayout;
        this.agentStatusButton = agentStatusButton;
        this.agentStatusHolder = agentStatusHolder;
        this.avatarWithPresence = avatarWithPresence;
        this.help = help;
        this.logout = logout;
        this.progressBar = progressBar;
        this.reportIssue = reportIssue;
        this.settings = settings;
        this.unifyVideo = unifyVideo;
        this.userName = userName;
        this.userPhone = userPhone;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
