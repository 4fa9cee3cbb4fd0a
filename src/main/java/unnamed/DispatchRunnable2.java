/*
 * Runs one of two actions on target, chosen by kind. Kind 0 passes the target to
 * ComponentActivity.c. Any other kind treats it as a RegularRegistrationStateMachine, which is
 * sent to sleep and restarted if it needs it. A target not of the expected type makes the cast
 * throw ClassCastException.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import com.torrovo.circuit.call.JsCallException;
import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine;

public final class DispatchRunnable2 implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        Object localTarget = this.target;
        switch (kind) {
            case 0:
                ComponentActivity.c((ComponentActivity)localTarget);
                break;
            default:
                RegularRegistrationStateMachine me = (RegularRegistrationStateMachine)localTarget;
                Log.i("RegularRegistrationStateMachine", "go2SleepWhileConnecting2()");
                try {
                    androidx.work.impl.b workManager = androidx.work.impl.b.e(me.context);
                    androidx.work.impl.utils.a.c(workManager);
                    // A JsCallException from the blocking go2Sleep call is swallowed, so the
                    // needsRestart check below still runs after a failed call.
                    me.api.go2Sleep().executeBlocking();
                } catch (JsCallException e) {
                    /* empty */
                }

                if (me.needsRestart()) {
                    me.stopCurrent();
                    me.restart();
                }
                break;
        }
    }
}
