/*
 * Holds the screen's ConstraintLayout root and four views, passed in already found. It inflates
 * nothing, and the root stays private behind getRoot.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The hunt groups screen's views (res/layout/hunt_group_layout.xml): the agent's status icon and
 * text, the switch of the agent's availability and the list of groups.
 */
public final class HuntGroupLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView agentStatusIcon;
    public final TextView agentStatusTextView;
    /**
     * A Switch: setting isChecked in code fires its listener just as a user's turn does, and
     * AgentSwitchListener's flag check skips such changes.
     */
    public final Switch huntGroupGeneral;
    public final RecyclerView huntGroupsRecyclerView;

    /**
     * Stores each view as given, in parameter order.
     */
    public HuntGroupLayoutBinding(ConstraintLayout rootView, ImageView agentStatusIcon, TextView agentStatusTextView, Switch huntGroupGeneral, RecyclerView huntGroupsRecyclerView) {
        this.rootView = rootView;
        this.agentStatusIcon = agentStatusIcon;
        this.agentStatusTextView = agentStatusTextView;
        this.huntGroupGeneral = huntGroupGeneral;
        this.huntGroupsRecyclerView = huntGroupsRecyclerView;
    }

    /**
     * Returns the root given to the constructor.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
