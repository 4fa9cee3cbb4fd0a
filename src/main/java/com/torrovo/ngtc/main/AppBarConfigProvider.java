package com.torrovo.ngtc.main;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppBarConfig;
import unnamed.ArrayConversions;
import kotlin.jvm.functions.Function0;
import unnamed.NavigateUpCallback;
import unnamed.ViewIds4;

/**
 * Builds the app bar configuration for the main activity's four tabs.
 */
public final class AppBarConfigProvider implements Function0 {
    public final MainActivity activity;

    public AppBarConfigProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // These four tabs form the set of top-level destinations; their order in the set has no
        // effect.
        Set topLevelDestinationIds = ArrayConversions.toSet(new Integer[]{ViewIds4.navCallLog, ViewIds4.navDialPad, ViewIds4.navFavorites, ViewIds4.navChat});
        // The configuration keeps its own copy of the top-level destinations.
        HashSet destinationIds = new HashSet<>();
        destinationIds.addAll((Collection) topLevelDestinationIds);
        // Reads the activity's binding, so this must run only after the binding is set.
        return new AppBarConfig(destinationIds, this.activity.binding.drawerLayout, new NavigateUpCallback(new MainActivity$appBarConfiguration$2$1(this.activity)));
    }
}
