/*
 * Click handler for the active call screen. Each click logs a "New Call" action under the
 * ActiveCallFragment tag, then asks the fragment's shared call view model to start a new call.
 */
package unnamed;

import android.view.View;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.ActiveCallFragment;

public final class ActiveCallNewCallListener implements View.OnClickListener {
    public final ActiveCallFragment fragment;

    public ActiveCallNewCallListener(ActiveCallFragment activeCallFragment) {
        this.fragment = activeCallFragment;
    }

    @Override
    public final void onClick(View view) {
        ActiveCallFragment activeCallFragment = this.fragment;
        Log.u("ActiveCallFragment", "New Call");
        activeCallFragment.getSharedCallViewModel().startNewCall();
    }
}
