/*
 * Delivers one state value to each listener in a set when run. A LinkedHashSet is iterated in
 * insertion order, and changing the set during run throws ConcurrentModificationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class ListenerNotifier implements Runnable {
    public final LinkedHashSet listeners;
    public final int stateValue;

    public ListenerNotifier(LinkedHashSet linkedHashSet, int stateValue) {
        this.listeners = linkedHashSet;
        this.stateValue = stateValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((androidx.camera.camera2.internal.t) it.next()).c(this.stateValue);
        }
    }
}
