/*
 * Reacts to navigation changes in the main activity. The navigation view is shown only on
 * top-level destinations, the drawer is closed on any other destination, and the options menu is
 * rebuilt each time.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.torrovo.ngtc.main.MainActivity;

public final class DestinationChangedListener implements NavController.OnDestinationChangedListener {

    public final MainActivity activity;

    public DestinationChangedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        final MainActivity mainActivity = DestinationChangedListener.this.activity;

        MainBinding binding = mainActivity.binding;
        // A binding that has not been set throws here instead of letting the view updates run
        // against nothing.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The same top-level test drives both the visibility here and the drawer closing below, so
        // the two stay consistent.
        binding.navigationView.setVisibility(MainActivity.isTopLevelDestination(destination) ? View.VISIBLE : View.GONE);
        if (!MainActivity.isTopLevelDestination(destination)) {
            mainActivity.closeDrawer();
        }
        // The menu is invalidated on every change so its items are rebuilt for the new
        // destination.
        mainActivity.invalidateOptionsMenu();

    }

}
