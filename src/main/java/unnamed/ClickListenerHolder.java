/*
 * Handles clicks in one of two ways, chosen by kind. Kind 0 treats target as a BaseLoginFragment,
 * logs a sign-in event, then calls j(true, false) and h() on its login view model. Any other kind
 * treats target as a LocalUserPresencePopup and hands its e and d fields to the popup's presenter.
 */
package unnamed;

import android.view.View;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.login.view.BaseLoginFragment;

public final class ClickListenerHolder implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ClickListenerHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Log.u("LoginFragment", "Sign In");
                // The cast throws ClassCastException if target is not the type this kind expects,
                // so each kind must be paired with the right target when the holder is built.
                BaseLoginFragment loginFragment = (BaseLoginFragment) target;
                loginFragment.getLoginViewModel().j(true, false);
                loginFragment.getLoginViewModel().h();
                break;
            default:
                LocalUserPresencePopup popup = (LocalUserPresencePopup) target;
                popup.getPresenter().c(popup.e, popup.d);
                break;
        }
    }
}
