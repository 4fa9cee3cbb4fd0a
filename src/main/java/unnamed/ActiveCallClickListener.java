/*
 * Click listener for the active-call screen's More control: each click writes a user log line
 * under the ActiveCallFragment tag, then asks the fragment's view model to handle the More action.
 */
package unnamed;

import android.view.View;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.ActiveCallFragment;

public final class ActiveCallClickListener implements View.OnClickListener {
    public final ActiveCallFragment fragment;

    public ActiveCallClickListener( final ActiveCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( final View view) {
        final ActiveCallFragment activeCallFragment = this.fragment;
        Log.u("ActiveCallFragment", "More");
        activeCallFragment.getActiveCallViewModel().onMoreClicked();
    }
}
