/*
 * Runnable that dispatches on a kind code: kind 0 runs a static routine on an EglConnection
 * target, and every other kind logs, then calls handleWakeUp on a RegularRegistrationStateMachine
 * target. The target is cast according to the kind, so pairing a target with the wrong kind throws
 * ClassCastException when the task runs.
 */
package unnamed;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine;

import org.webrtc.EglBase10Impl;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EglBase10Impl.EglConnection.b((EglBase10Impl.EglConnection) this.target);
                return;
            default:
                RegularRegistrationStateMachine registrationStateMachine = (RegularRegistrationStateMachine) this.target;
                registrationStateMachine.getClass();
                Log.i("RegularRegistrationStateMachine", "wakeUpWhileReconnecting2()");
                registrationStateMachine.handleWakeUp();
                return;
        }
    }
}
