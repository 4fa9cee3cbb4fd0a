/*
 * Lets the camera control use an AE-mode callback tied to this helper, but only when the device
 * and camera support AE mode 6. The constructor creates the lock and the callback, then checks
 * support with supportsAeMode6. The callback is registered only when that check passes.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.camera.core.impl.utils.executor.SequentialExecutor;

import java.util.concurrent.atomic.AtomicInteger;

public final class CameraExposureHelper {
    public boolean ready = false;
    public final Object lock;

    public CameraExposureHelper(CameraControl2 cameraControl2, CameraCharacteristicsCache cameraCharacteristicsCache, SequentialExecutor sequentialExecutor) {
        new AtomicInteger(-1);
        this.lock = new Object();
        // Support is decided once, at construction, so a camera that lists no mode 6 never has the
        // callback attached.
        boolean supported = supportsAeMode6(cameraCharacteristicsCache);
        new MutableObservableValue<>(Integer.valueOf(-1));
        AeModeCallback aeModeCallback = new AeModeCallback(this);
        if (supported) {
            cameraControl2.addCallback(aeModeCallback);
        }
    }

    // True only above SDK 34 when the camera lists AE mode 6 among its available modes.
    public static boolean supportsAeMode6(CameraCharacteristicsCache cameraCharacteristicsCache) {
        if (Build.VERSION.SDK_INT <= 34) {
            return false;
        }
        int[] modes = cameraCharacteristicsCache.getCharacteristic(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        if (modes != null) {
            for (int mode : modes) {
                if (mode == 6) {
                    return true;
                }
            }
        }
        return false;
    }
}
