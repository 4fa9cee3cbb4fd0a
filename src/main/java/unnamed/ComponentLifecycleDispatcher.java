/*
 * Relays start, stop and destroy events to each LifecycleTarget in its set, one call per target
 * per event. The set is built over a WeakHashMap, so it holds targets only weakly: a target no
 * longer referenced elsewhere can drop out without being removed explicitly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ComponentLifecycleDispatcher implements LifecycleCallback {
    public final Set<LifecycleTarget<?>> components;

    public ComponentLifecycleDispatcher() {
        this.components = Collections.newSetFromMap(new WeakHashMap<LifecycleTarget<?>, Boolean>());
    }

    @Override
    public final void onDestroy() {
        // Loops over the list returned by CollectionUtil.getSnapshot, not over the live weak set.
        for (final LifecycleTarget<?> target : (ArrayList<LifecycleTarget<?>>) CollectionUtil.getSnapshot(this.components)) {
            target.onDestroy();
        }
    }

    @Override
    public final void onStart() {
        for (final LifecycleTarget<?> target : (ArrayList<LifecycleTarget<?>>) CollectionUtil.getSnapshot(this.components)) {
            target.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (final LifecycleTarget<?> target : (ArrayList<LifecycleTarget<?>>) CollectionUtil.getSnapshot(this.components)) {
            target.onStop();
        }
    }
}
