/*
 * Each invoke checks that the tracker is non-null through getClass, then returns dn7.a.
 */
package unnamed;

import androidx.room.InvalidationTracker;

public final class InvalidationTrackerCallback implements tx2 {
    public final InvalidationTracker tracker;

    public InvalidationTrackerCallback(InvalidationTracker invalidationTracker) {
        this.tracker = invalidationTracker;
    }

    @Override
    public final Object invoke() {
        this.tracker.getClass();
        return dn7.a;
    }
}
