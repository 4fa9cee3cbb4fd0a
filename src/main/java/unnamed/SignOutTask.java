/*
 * Runnable that logs "signOutWhileReconnecting()" under the RegularRegistrationStateMachine tag
 * and then calls signOut on the stored state machine; it holds no other state.
 */
package unnamed;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine;

public final class SignOutTask implements Runnable
{
    public final RegularRegistrationStateMachine stateMachine;

    public SignOutTask(RegularRegistrationStateMachine stateMachine2)
    {
        this.stateMachine = stateMachine2;
    }

    @Override
    public void run()
    {
        RegularRegistrationStateMachine stateMachine2 = this.stateMachine;
        Log.i("RegularRegistrationStateMachine", "signOutWhileReconnecting()");
        stateMachine2.signOut();
    }
}
