/*
 * Wraps the camera2 call that builds multi-resolution output configurations from physical camera
 * configs and an image format, swapping the argument order.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class MultiResolutionOutputs {
    public static List createMultiResolutionOutputs(int format, ArrayList physicalCameraOutputConfig) {
        return OutputConfiguration.createInstancesForMultiResolutionOutput(physicalCameraOutputConfig, format);
    }
}
