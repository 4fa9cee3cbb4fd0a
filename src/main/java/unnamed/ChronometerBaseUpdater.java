/*
 * Update callback for a Chronometer view that copies the current value of the shared state into
 * the chronometer's base time.
 */
package unnamed;

import android.widget.Chronometer;

import com.torrovo.ngtc.activecall.view.CallsListFragment;

public final class ChronometerBaseUpdater implements ActionHandler2 {
    public final MutableState baseState;

    public ChronometerBaseUpdater(MutableState mutableState) {
        this.baseState = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        Chronometer chronometer = (Chronometer) obj;
        int i = CallsListFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(chronometer, "view");
        // The state must hold a Number; longValue converts any numeric type, so an Integer or a
        // Long both work.
        chronometer.setBase(((Number) this.baseState.getValue()).longValue());
        return Unit.INSTANCE;
    }
}
