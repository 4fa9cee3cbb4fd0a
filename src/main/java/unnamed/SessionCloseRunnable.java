/*
 * Runnable that finishes closing a camera capture session. It removes the session from both
 * collections of its repository, passes the closed callback to session.m, and then hands the
 * callback to session.e when session.f is set; when it is not, it logs an error instead.
 */
package unnamed;

import java.util.Objects;

public final class SessionCloseRunnable implements Runnable {
    public final androidx.camera.camera2.internal.v captureSession;
    public final androidx.camera.camera2.internal.t closedCallback;

    public SessionCloseRunnable(androidx.camera.camera2.internal.v session, androidx.camera.camera2.internal.t callback) {
        this.captureSession = session;
        this.closedCallback = callback;
    }

    @Override
    public final void run() {
        androidx.camera.camera2.internal.v session = this.captureSession;
        androidx.camera.camera2.internal.t callback = this.closedCallback;
        androidx.camera.camera2.internal.p repository = session.b;
        // Both removals happen while holding the lock object repository.b, so no other thread
        // holding that lock sees the session in only one collection.
        synchronized (repository.b) {
            repository.c.remove(session);
            repository.d.remove(session);
        }
        session.m(callback);
        // Unset session.f means the callback is never passed to session.e.
        if (session.f != null) {
            Objects.requireNonNull(session.e);
            session.e.i(callback);
            return;
        }
        LogUtil.e("SyncCaptureSessionBase", "[" + session + "] Cannot call onClosed() when the CameraCaptureSession is not correctly configured.");
    }
}
