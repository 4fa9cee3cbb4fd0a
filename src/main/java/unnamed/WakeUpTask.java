/*
 * Runnable that logs under the state machine's tag and then calls wakeUpWhileConnecting on it.
 */
package unnamed;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine;

public final class WakeUpTask implements Runnable {
    public final RegularRegistrationStateMachine stateMachine;

    public WakeUpTask(RegularRegistrationStateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    @Override
    public final void run() {
        Log.i("RegularRegistrationStateMachine", "wakeUpWhileConnecting2()");
        // Runs on whichever thread executes this task.
        stateMachine.wakeUpWhileConnecting();
    }
}
