/*
 * Builds the main activity's app bar configuration each time it is invoked. The call log, dial
 * pad, favorites and chat destinations are treated as top-level, and the drawer layout is used as
 * the openable layout. When Up cannot be handled, it falls back to the activity's support
 * navigate-up.
 */
package com.torrovo.ngtc.main;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import androidx.navigation.ui.AppBarConfiguration;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import unnamed.ViewIds4;

public final class AppBarConfigProvider implements Function0 {
    public final MainActivity activity;

    public AppBarConfigProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Building a set removes any duplicate ids, and the order of the ids does not matter.
        Set topLevelDestinationIds = ArraysKt.toSet(new Integer[]{ViewIds4.navCallLog, ViewIds4.navDialPad, ViewIds4.navFavorites, ViewIds4.navChat});
        // The configuration keeps its own copy of the top-level destinations.
        HashSet destinationIds = new HashSet<>();
        destinationIds.addAll((Collection) topLevelDestinationIds);
        OnSupportNavigateUpReference fallback = new OnSupportNavigateUpReference(this.activity);
        return new AppBarConfiguration.Builder(destinationIds).setOpenableLayout(this.activity.binding.drawerLayout)
                .setFallbackOnNavigateUpListener(() -> fallback.invoke()).build();
    }
}
