/*
 * Runs one of three deferred actions on a stored target, chosen by kind. Kind 0 restores a saved
 * scroll position in a call fragment, kind 1 signs out a registration state machine, and any other
 * kind makes a call on a DeferrableSurface.
 */
package unnamed;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.core.widget.NestedScrollView;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.NewCallFragment;
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine;

public final class DispatchRunnable4 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            case 0:
                NewCallFragment owner = (NewCallFragment) target;
                NewCallBinding binding = owner.getBinding();
                int y = owner.getCallViewModel().pendingScrollY;
                NestedScrollView nestedView = binding.scrollView;
                // The deltas move from the current scroll to x 0 and y pendingScrollY. With
                // scrollX 30, scrollY 100 and a pending 400, dx is -30 and dy is 300.
                int dx = 0 - nestedView.getScrollX();
                int dy = y - nestedView.getScrollY();
                nestedView.u(dx, dy, false);
                owner.getCallViewModel().pendingScrollY = -1;
                return;
            case 1:
                RegularRegistrationStateMachine machine = (RegularRegistrationStateMachine) target;
                Log.i("RegularRegistrationStateMachine", "signOutWhileConnecting2()");
                machine.signOut();
                return;
            default:
                ((DeferrableSurface) target).b();
                return;
        }
    }
}
