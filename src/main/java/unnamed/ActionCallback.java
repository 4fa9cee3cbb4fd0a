/*
 * Runs one of two callbacks chosen by kind and always returns UnitResult.INSTANCE. Kind 0 asks a
 * DefaultCallManager to update whether dialing is allowed. Any other kind treats the argument as a
 * login outcome and writes a new state into a SignInGoogleViewModel's loginState.
 */
package unnamed;

import com.torrovo.ngtc.activecall.DefaultCallManager;
import com.torrovo.ngtc.settings.viewmodel.google.LoginGoogleState;
import com.torrovo.ngtc.settings.viewmodel.google.LoginGoogleStatus;
import com.torrovo.ngtc.settings.viewmodel.google.SignInGoogleViewModel;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class ActionCallback implements ActionHandler2 {
    public final int kind;
    public final Object target;

    public ActionCallback(Object value, int kind) {
        this.kind = kind;
        this.target = value;
    }

    @Override
    public final Object invoke(Object cause) {
        switch (this.kind) {
            case 0:
                ((DefaultCallManager) this.target).updateCanDial();
                break;
            default:
                // Only this branch reads cause, and it must be a Boolean. True writes the
                // SignedOut status and false writes Error.
                boolean succeeded = (Boolean) cause;
                StateFlowImpl loginState = ((SignInGoogleViewModel) this.target).loginState;
                if (succeeded) {
                    Object current;
                    // Rereads the current value and calls j with it and the new state, looping
                    // until j returns true.
                    do {
                        current = loginState.getValue();
                    } while (!loginState.j(current, LoginGoogleState.fromStatus(LoginGoogleStatus.SignedOut.INSTANCE)));
                } else {
                    Object current2;
                    do {
                        current2 = loginState.getValue();
                    } while (!loginState.j(current2, LoginGoogleState.fromStatus(new LoginGoogleStatus.Error())));
                }
                break;
        }
        return UnitResult.INSTANCE;
    }
}
