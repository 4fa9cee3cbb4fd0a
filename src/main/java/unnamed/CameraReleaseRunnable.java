/*
 * Removes one camera from its coordinator's camera set while holding the coordinator's lock. When
 * the last camera is gone, it calls set(null) on the shared provider and then drops both the
 * provider and providerFuture references.
 */
package unnamed;

import androidx.camera.core.impl.CameraInternal;

public final class CameraReleaseRunnable implements Runnable {
    public final CameraCoordinator owner;
    public final CameraInternal cameraInternal;

    public CameraReleaseRunnable(CameraCoordinator cameraCoordinator, CameraInternal cameraInternal) {
        this.owner = cameraCoordinator;
        this.cameraInternal = cameraInternal;
    }

    @Override
    public final void run() {
        CameraCoordinator cameraCoordinator = this.owner;
        CameraInternal cameraInternal = this.cameraInternal;
        // Holding the lock makes the removal and the emptiness check one atomic step for any other
        // code that synchronizes on the same lock.
        synchronized (cameraCoordinator.lock) {
            cameraCoordinator.cameras.remove(cameraInternal);
            if (cameraCoordinator.cameras.isEmpty()) {
                // set(null) has to run before the field is cleared, because after the next line
                // this object keeps no reference to the provider.
                cameraCoordinator.provider.set(null);
                cameraCoordinator.provider = null;
                cameraCoordinator.providerFuture = null;
            }
        }
    }
}
