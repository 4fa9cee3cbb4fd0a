/*
 * Click handler that asks the fragment's lazily obtained pull-remote-call view model to pull the
 * call whose id the active-call view model's call state reports.
 */
package unnamed;

import android.view.View;

import com.torrovo.ngtc.activecall.view.ActiveCallFragment;
import com.torrovo.ngtc.activecall.viewmodel.PullRemoteCallViewModel;

public final class ActiveCallClickListener2 implements View.OnClickListener {
    public final ActiveCallFragment fragment;

    public ActiveCallClickListener2(ActiveCallFragment activeCallFragment) {
        this.fragment = activeCallFragment;
    }

    /**
     * The call id is read when the click happens, so each click pulls whatever call is current at
     * that moment.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((PullRemoteCallViewModel) this.fragment.pullRemoteCallViewModelLazy.getValue()).pullCall(this.fragment.getActiveCallViewModel().callState.getCurrentCallId());
    }
}
