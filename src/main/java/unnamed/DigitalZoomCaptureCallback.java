/*
 * Digital zoom strategy whose range spans 1 up to the camera's reported maximum digital zoom;
 * reset, capture results and request options do nothing here.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;

/**
 * A callback that supplies digital zoom specific camera characteristics for the capture session
 * logic.
 */
public final class DigitalZoomCaptureCallback implements ZoomController.ZoomStrategy {

    public final CameraCharacteristicsCache characteristics;

    public DigitalZoomCaptureCallback(CameraCharacteristicsCache characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public final void resetZoom() {
    }

    @Override
    public final float getMaxZoom() {
        Float maxZoom =
                this.characteristics.getCharacteristic(
                        CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // A missing value, or a maximum below 1, is clamped to 1 so getMaxZoom never falls below
        // getMinZoom: a reported 0.5 gives 1.0, while 4.0 passes through as 4.0.
        if (maxZoom == null) {
            return 1.0f;
        }
        return (maxZoom < 1.0f) ? 1.0f : maxZoom;
    }

    @Override
    public final float getMinZoom() {
        return 1.0f;
    }

    @Override
    public final void onCaptureResult(TotalCaptureResult totalCaptureResult) {
    }

    @Override
    public final void addRequestOptions(CaptureRequestOptions.Builder builder) {
    }
}
