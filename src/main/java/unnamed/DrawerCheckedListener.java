package unnamed;

import android.widget.CompoundButton;

import com.galdeto.unify.drawer.DrawerMenuFragment;

/**
 * Forwards checked-state changes from a button to the drawer fragment.
 */
public final class DrawerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DrawerMenuFragment fragment;

    public DrawerCheckedListener(DrawerMenuFragment drawerMenuFragment) {
        this.fragment = drawerMenuFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        rn3.f(compoundButton, "<unused var>");
        // Only the new checked state reaches the fragment; the button itself is not passed on.
        DrawerMenuFragment.handleAgentSwitch(this.fragment, z);
    }
}
