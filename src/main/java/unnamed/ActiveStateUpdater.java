/*
 * Records the requested active state on the session, then, if the session is active, calls
 * submitSessionUpdate and registers a new SessionUpdateListener built from its return value and
 * the completer. If the session is inactive, an OperationCanceledException goes to completer.d
 * instead.
 */
package unnamed;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ActiveStateUpdater implements Runnable {
  public final CameraControlSession owner;
  public final boolean active;
  public final CallbackToFutureAdapter.a completer;

  public ActiveStateUpdater(
      CameraControlSession owner,
      boolean active,
      CallbackToFutureAdapter.a completer) {
    this.owner = owner;
    this.active = active;
    this.completer = completer;
  }

  @Override
  public void run() {
    CameraControlSession owner = this.owner;
    boolean active = this.active;
    CallbackToFutureAdapter.a completer = this.completer;

    // The previous request's listener is removed first, so it stops receiving results before
    // pendingListener is replaced below.
    owner.control.resultListener.listeners.remove(owner.pendingListener);
    // requestedState is stored even when the session is inactive and the request is rejected just
    // after.
    owner.requestedState = active;

    if (!owner.isActive) {
      completer.d(new CameraControl.OperationCanceledException("Camera is not active."));
      return;
    }

    long timeoutDurationMillis = owner.control.submitSessionUpdate();
    SessionUpdateListener newCaptureRequest =
        owner.pendingListener = new SessionUpdateListener(owner, timeoutDurationMillis, completer);
    owner.control.addCaptureListener(newCaptureRequest);
  }
}
