/*
 * Runnable that dispatches on kind. Kind 0 passes the renderer and the runnable to EglRenderer.a,
 * and any other kind sends a SurfaceRequest result built from code 4 and the given Surface to a
 * ResultConsumer.
 */
package unnamed;

import android.view.Surface;

import org.webrtc.EglRenderer;

public final class TaskRunnable implements Runnable {
    public final int kind;

    public final Object target;
    public final Object argument;

    /**
     * target and argument must match the kind: an EglRenderer and a Runnable for 0, otherwise a
     * ResultConsumer and a Surface.
     */
    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                EglRenderer.a((EglRenderer) target, (Runnable) argument);
                return;
            default:
                androidx.camera.core.AutoValue_SurfaceRequest_Result eventResult = new androidx.camera.core.AutoValue_SurfaceRequest_Result(4, (Surface) argument);
                ResultConsumer resultConsumer = (ResultConsumer) target;
                resultConsumer.accept(eventResult);
                return;
        }
    }
}
