/*
 * Reports whether a batch of capture requests needs the flash workaround. The answer is true only
 * when the StillCaptureFlashStopRepeatingQuirk is present and the caller passes true, and then
 * only if some request has AE mode 2 or 3.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;

import java.util.ArrayList;

public final class FlashAutoExposureChecker {
    /**
     * Resolved once per instance: true exactly when the quirk lookup returns a non-null entry.
     */
    public final boolean needsFlashStopRepeatingWorkaround = (((StillCaptureFlashStopRepeatingQuirk) qy1.a.c(StillCaptureFlashStopRepeatingQuirk.class)) != null);

    public final boolean hasFlashAutoExposureRequest(ArrayList list, boolean enabled) {
        if (this.needsFlashStopRepeatingWorkaround && enabled) {
            for (CaptureRequest request : (ArrayList<CaptureRequest>) list) {
                // Unboxing throws NullPointerException if a request has no CONTROL_AE_MODE value
                // set.
                int aeMode = request.get(CaptureRequest.CONTROL_AE_MODE).intValue();
                // 2 and 3 are the auto-flash and always-flash AE modes
                if (aeMode == 2 || aeMode == 3) {
                    return true;
                }
            }
        }
        return false;
    }
}
