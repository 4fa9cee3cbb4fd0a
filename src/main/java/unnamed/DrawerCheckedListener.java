/*
 * Forwards a switch's checked-state change to the drawer menu fragment's agent-switch handler,
 * passing only the new checked value.
 */
package unnamed;

import android.widget.CompoundButton;

import com.galdeto.unify.drawer.DrawerMenuFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DrawerMenuFragment fragment;

    public DrawerCheckedListener(DrawerMenuFragment drawerMenuFragment) {
        this.fragment = drawerMenuFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The button is checked to be non-null but otherwise ignored; a null button throws before
        // the fragment is told.
        Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
        this.fragment.onAgentSwitchChanged(z);
    }
}
