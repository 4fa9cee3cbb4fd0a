/*
 * Releases a WebRTC I420 buffer when type is 0; for any other type it passes the target to the
 * static f.w method.
 */
package unnamed;

import org.webrtc.VideoFrame;

public final class ReleaseTask2 implements Runnable {
  public final int type;
  public final Object target;

  public ReleaseTask2(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void run() {
    // The target is cast according to type, so a target that does not match its type fails with
    // ClassCastException when run.
    switch (type) {
      case 0:
        ((VideoFrame.I420Buffer) target).release();
        break;
      default:
        com.google.android.exoplayer2.source.rtsp.f.w((com.google.android.exoplayer2.source.rtsp.f) target);
        break;
    }
  }
}
