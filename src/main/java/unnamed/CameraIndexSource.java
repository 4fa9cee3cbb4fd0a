/*
 * Contract for a label, a count, a position-to-index mapping and a stream of CameraState values;
 * defaultIndex returns -1 unless an implementation overrides it.
 */
package unnamed;

import androidx.camera.core.CameraState;

public interface CameraIndexSource {
    String label();

    int count();

    default int defaultIndex() {
        return -1;
    }

    int resolveIndex(int position);

    androidx.lifecycle.n<CameraState> cameraState();
}
