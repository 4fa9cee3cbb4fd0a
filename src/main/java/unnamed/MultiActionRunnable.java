/*
 * A Runnable whose action code decides what happens to the stored target. Code 0 invokes it as a
 * Kotlin Function0. Code 1 logs and calls handleWakeUp on a RegularRegistrationStateMachine. Any
 * other code shows the soft keyboard for it as a View.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine;

public final class MultiActionRunnable implements Runnable {
    public final Object target;
    public final int action;

    /**
     * The target's type must match the action code, because run casts it without checking.
     */
    public MultiActionRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((kotlin.jvm.functions.Function0<?>) obj).invoke();
                return;
            case 1:
                RegularRegistrationStateMachine regularRegistrationStateMachine = (RegularRegistrationStateMachine) obj;
                Log.i("RegularRegistrationStateMachine", "wakeUpWhileConnecting()");
                regularRegistrationStateMachine.handleWakeUp();
                return;
            // Every code other than 0 and 1 ends here, so the target must be a View. showSoftInput
            // is called with flags 0.
            default:
                View view = (View) obj;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
        }
    }
}
