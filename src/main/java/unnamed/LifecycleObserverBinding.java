/*
 * Lifecycle callback that does nothing on start or stop. On destroy it drops its lifecycle from
 * registry.listeners.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class LifecycleObserverBinding
        implements LifecycleCallback {
    public final ListenerHolder registry;
    public final Lifecycle lifecycle;

    public LifecycleObserverBinding(ListenerHolder registry, Lifecycle lifecycle) {
        this.registry = registry;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
        registry.listeners.remove(lifecycle);
    }
}
