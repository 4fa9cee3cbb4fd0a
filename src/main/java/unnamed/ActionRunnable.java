/*
 * Runs one of two UI actions on its target, chosen by the integer type. Type 0 treats the target
 * as an ActiveCallController and refreshes the controls of its owner's call state. Any other type
 * treats the target as an IncomingCallActionView and re-enables its action icons container. The
 * caller must pair each type with the matching target class, or the cast throws
 * ClassCastException.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.IncomingCallActionView;

public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ActiveCallState activeCallState = ((ActiveCallController) obj).owner.callState;
                // No call state on the owner means nothing to refresh, so the action quietly ends.
                if (activeCallState == null) {
                    return;
                }
                activeCallState.controls.refresh();
                return;
            default:
                ((IncomingCallActionView) obj).actionIconsContainer.setEnabled(true);
                return;
        }
    }
}
