/*
 * Runs one action on the stored target, chosen by kind: 0 calls a on a Camera2CameraImpl.c, and
 * any other kind passes the target to f.w. A target of the wrong type for its kind throws
 * ClassCastException.
 */
package unnamed;

import androidx.camera.camera2.internal.Camera2CameraImpl;

public final class SwitchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public
    SwitchRunnable(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void
    run()
    {
        switch (this.kind) {
            case 0:
                ((Camera2CameraImpl.c) this.target).a();
                return;
            default:
                com.google.android.exoplayer2.source.rtsp.f.w((com.google.android.exoplayer2.source.rtsp.f) this.target);
        }
    }
}
