/*
 * Runs one of three deferred actions on a stored target, chosen by the mode fixed at construction;
 * the target is cast to the type that the mode expects. Mode 0 clears a flag on a compose view and
 * passes on its stored motion event, which must be a hover exit. Mode 1 submits a new task to an
 * executor on its first run only. Any other mode renders a bitmap task and then finishes it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.compose.ui.platform.AndroidComposeView;

public final class ModeRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public ModeRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                AndroidComposeView androidComposeView = (AndroidComposeView) obj;
                androidComposeView.t1 = false;
                MotionEvent motionEvent = androidComposeView.l1;
                Intrinsics.checkNotNull(motionEvent);
                // 10 is MotionEvent.ACTION_HOVER_EXIT; any other stored action throws instead of
                // being passed on.
                if (motionEvent.getActionMasked() != 10) {
                    throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.");
                }
                androidComposeView.H(motionEvent);
                break;
            case 1:
                Camera2CameraImpl.e.a stateCallbackTask = (Camera2CameraImpl.e.a) obj;
                // getAndSet returns the old value, so only the run that first flips it to true
                // submits the task.
                if (!stateCallbackTask.b.getAndSet(true)) {
                    stateCallbackTask.this$1.this$0.d.execute(new androidx.camera.camera2.internal.j(stateCallbackTask));
                }
                break;
            default:
                BitmapTask bitmapTask = (BitmapTask) obj;
                bitmapTask.render();
                bitmapTask.finish();
                break;
        }
    }

    /**
     * Sets mode 2, so run takes the default branch for the bitmap task.
     */
    public ModeRunnable(BitmapTask bitmapTask, Bitmap bitmap) {
        this.mode = 2;
        this.target = bitmapTask;
    }
}
