/*
 * Forwards every click on the attached view to the fragment's view model as
 * onIndicatorClicked(true).
 */
package unnamed;

import android.view.View;

import com.torrovo.ngtc.activecall.view.CallIndicatorFragment;

public final class CallIndicatorClickListener implements View.OnClickListener {

    public final CallIndicatorFragment fragment;

    public CallIndicatorClickListener(CallIndicatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored and the flag is always true.
        fragment.getViewModel().onIndicatorClicked(true);
    }
}
