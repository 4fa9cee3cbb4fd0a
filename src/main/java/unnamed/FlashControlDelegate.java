/*
 * Implements FlashControl by forwarding each query to a CameraControlProvider. The flash state is
 * derived from its flash info through toFlashState, and the rotation is always reported as 0.
 */
package unnamed;

import androidx.camera.core.impl.utils.ExifData;

public final class FlashControlDelegate implements FlashControl {
    public final CameraControlProvider control;

    public FlashControlDelegate(CameraControlProvider cameraControl) {
        this.control = cameraControl;
    }

    public final FlashStateValue getFlashStateValue() {
        return this.control.getFlashStateValue();
    }

    public final int getFlashState() {
        return this.control.getFlashInfo().toFlashState();
    }

    public final void populateExifData(ExifData.b listener) {
        this.control.populateExifData(listener);
    }

    public final long getTimestamp() {
        return this.control.getTimestamp();
    }

    public final int getRotationDegrees() {
        return 0;
    }
}
