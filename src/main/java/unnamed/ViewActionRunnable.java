/*
 * Runs one of two actions chosen by code. Code 0 calls b() on the held androidx.camera.core.o
 * object; any other code disables the actionIconsContainer of the held IncomingCallActionView.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.IncomingCallActionView;

public final class ViewActionRunnable implements Runnable {
    public final int code;
    public final Object object;

    public ViewActionRunnable(Object obj, int i) {
        this.code = i;
        this.object = obj;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                androidx.camera.core.o target = (androidx.camera.core.o) this.object;
                // A null object makes code 0 do nothing.
                if (target != null) {
                    target.b();
                    return;
                }
                return;
            default:
                ((IncomingCallActionView) this.object).actionIconsContainer.setEnabled(false);
                return;
        }
    }
}
