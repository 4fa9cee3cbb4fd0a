/*
 * Callback that ignores its Throwable argument, asks the call manager to recompute whether dialing
 * is possible, and returns Unit.
 */
package unnamed;

import com.torrovo.ngtc.activecall.DefaultCallManager;

public final class CanDialUpdateAction implements Function1Callback {
    public final DefaultCallManager callManager;

    public CanDialUpdateAction(DefaultCallManager callManager) {
        this.callManager = callManager;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        callManager.updateCanDial();
        return KotlinUnit.INSTANCE;
    }
}
