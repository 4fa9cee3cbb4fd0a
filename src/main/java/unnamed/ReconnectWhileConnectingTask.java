/*
 * Runnable that puts a registration state machine back into its CONNECTING internal state and then
 * sets its connectivity state to OFFLINE. It first logs the two step names it stands for.
 */
package unnamed;

import com.torrovo.circuit.connectivitystate.ConnectivityState;
import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine;

public final class ReconnectWhileConnectingTask implements Runnable {
    public final RegularRegistrationStateMachine registrationStateMachine;

    public ReconnectWhileConnectingTask(RegularRegistrationStateMachine regularRegistrationStateMachine) {
        this.registrationStateMachine = regularRegistrationStateMachine;
    }

    @Override
    public final void run() {
        RegularRegistrationStateMachine regularRegistrationStateMachine = this.registrationStateMachine;
        // getClass() acts only as a null check, so a null state machine fails before anything is
        // logged.
        regularRegistrationStateMachine.getClass();
        Log.i("RegularRegistrationStateMachine", "reconnectingWhileConnecting2()");
        Log.i("RegularRegistrationStateMachine", "connectionFailedOrReconnectingWhileConnecting2()");
        // The internal state is set before the connectivity state, matching the order the log
        // lines give.
        regularRegistrationStateMachine.setInternalState(RegularRegistrationStateMachine.InternalState.CONNECTING);
        regularRegistrationStateMachine.setConnectivityState(ConnectivityState.OFFLINE);
    }
}
