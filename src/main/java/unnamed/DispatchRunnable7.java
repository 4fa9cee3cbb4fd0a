/*
 * Runnable whose classId picks one of five actions on first and second; any classId other than 0
 * through 3 takes the strict-mode violation branch.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.strictmode.Violation;

public final class DispatchRunnable7 implements Runnable {
    public final int classId;
    public final Object first;
    public final Object second;

    public DispatchRunnable7(int i, Object obj, Object obj2) {
        this.classId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.first;
        Object obj2 = this.second;
        switch (this.classId) {
            case 0:
                // getClass throws NullPointerException on a null holder before second is passed on
                // as an Exception to q.P.
                PlaybackHolder playbackHolder = (PlaybackHolder) obj;
                playbackHolder.getClass();
                int i = AndroidVersion.SDK_INT;
                playbackHolder.listener.this$0.q.P((Exception) obj2);
                return;
            case 1:
                // Here first is the CameraControl2 and second the listener that is removed from
                // its controller's listeners.
                FragmentHost.Listener listener = (FragmentHost.Listener) obj2;
                ((CameraControl2) obj).controller.listeners.remove(listener);
                return;
            case 2:
                Runnable runnable = (Runnable) obj;
                // Only an Exception is caught and handed to the ErrorHandler's owner, so an Error
                // still propagates out of run.
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((ErrorHandler) obj2).owner.handleError(e);
                    return;
                }
            case 3:
                // Passes the dispatcher's fields a and b to X on the second object.
                com.google.android.exoplayer2.drm.b.a dispatcher = (com.google.android.exoplayer2.drm.b.a) obj;
                ((com.google.android.exoplayer2.drm.b) obj2).X(dispatcher.a, dispatcher.b);
                return;
            default:
                Violation violation = (Violation) obj2;
                rn3.f(violation, "$violation");
                // Logs under tag FragmentStrictMode with first as the fragment text, then rethrows
                // the violation so that run ends abruptly.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + ((String) obj), violation);
                throw violation;
        }
    }
}
