/*
 * Runnable that removes one capture request from both the primary and the secondary listener sets
 * of the owner's callback sets.
 */
package unnamed;

import java.util.HashSet;

public final class PendingRequestRemover implements Runnable {
    public final CameraControl2 owner;
    public final CaptureRequestBase task;

    public PendingRequestRemover(CameraControl2 cameraControlImpl, CaptureRequestBase updateTask) {
        this.owner = cameraControlImpl;
        this.task = updateTask;
    }

    @Override
    public final void run() {
        CameraControl2.CallbackSets updateSession = this.owner.callbackSets;
        HashSet primaryListeners = updateSession.primaryListeners;
        CaptureRequestBase updateSession2 = this.task;
        // HashSet.remove leaves a set unchanged when the request is absent, so a second run
        // changes nothing.
        primaryListeners.remove(updateSession2);
        updateSession.secondaryListeners.remove(updateSession2);
    }
}
