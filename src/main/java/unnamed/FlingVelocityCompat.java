/*
 * Static pass-throughs asking a ViewConfiguration for the scaled maximum and minimum fling
 * velocities of one input device, motion axis and input source.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class FlingVelocityCompat {
    public static int getMaxFlingVelocity(ViewConfiguration configuration, int inputDeviceId, int axis, int source) {
        return configuration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int getMinFlingVelocity(ViewConfiguration configuration, int inputDeviceId, int axis, int source) {
        return configuration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }
}
