/*
 * One Runnable that carries two objects and picks its action by kind. Kind 0 applies selector
 * parameters to a host's selector, 1 forwards a window index and period id pair to the player's
 * DRM event dispatcher, 2 clears a preview output's pending surface request and runs its release
 * task, and any other kind hands a video frame to VideoSource.c. The runtime types of first and
 * second must match the kind given at construction, or the casts throw ClassCastException.
 */
package unnamed;

import android.util.Pair;

import androidx.camera.core.SurfaceRequest;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

public final class DispatchRunnable5 implements Runnable {
  public final int kind;
  public final Object first;
  public final Object second;

  public DispatchRunnable5(int i, Object obj, Object obj2) {
    kind = i;
    first = obj;
    second = obj2;
  }

  @Override
  public final void run() {
    int i = kind;
    Object obj = second;
    switch (i) {
      case 0:
        SelectorHost host = (SelectorHost) first;
        host.getSelector().applyParameters((SelectorParameters) obj);
        return;
      case 1:
        com.google.android.exoplayer2.q.a eventListener = (com.google.android.exoplayer2.q.a) first;
        com.google.android.exoplayer2.drm.b eventDispatcher = eventListener.this$0.h;
        Pair eventWindowAndPeriodId = (Pair) obj;
        eventDispatcher.c0((Integer) eventWindowAndPeriodId.first,
            (com.google.android.exoplayer2.source.h.b) eventWindowAndPeriodId.second);
        return;
      case 2:
        PreviewSurfaceOutput videoOutput = (PreviewSurfaceOutput) first;
        SurfaceRequest surfaceRequest = videoOutput.surfaceRequest;

        // The comparison is by identity: only the very request passed in clears the fields, and a
        // different request stored since then is kept.
        if (surfaceRequest != null && surfaceRequest == (SurfaceRequest) obj) {
          videoOutput.surfaceRequest = null;
          videoOutput.pendingSurface = null;
        }
        SurfaceReleaseTask surfaceReleaseFuture = videoOutput.releaseFuture;

        // The release task runs at most once per stored task, because the field is set to null
        // right after execute.
        if (surfaceReleaseFuture != null) {
          surfaceReleaseFuture.execute();
          videoOutput.releaseFuture = null;
          return;
        }
        return;
      default:
        VideoSource.c((VideoSource) first, (VideoFrame) obj);
    }
  }
}
