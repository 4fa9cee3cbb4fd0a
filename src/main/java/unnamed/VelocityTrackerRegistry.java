/*
 * Keeps per-tracker state in a synchronized WeakHashMap, so an entry can vanish once its
 * VelocityTracker is garbage collected. getAxisVelocity forwards the query to the platform
 * tracker.
 */
package unnamed;

import android.view.VelocityTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class VelocityTrackerRegistry {
    public static final Map<VelocityTracker, VelocityTrackerState> states = Collections.synchronizedMap(new WeakHashMap<>());

    public static final class AxisVelocityCompat {
        public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.getAxisVelocity(axis);
        }
    }
}
