/*
 * Click handler for the call indicator that logs the tap and asks the fragment's view model to
 * open the call screen through its debouncer, passing the hosting activity. The open is skipped
 * when the view model reports the incoming-call screen while the call manager holds exactly two
 * current calls.
 */
package unnamed;

import android.view.View;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.CallIndicatorFragment;
import com.torrovo.ngtc.activecall.viewmodel.CallIndicatorViewModel;

public final class CallIndicatorClickListener2 implements View.OnClickListener {
    public final CallIndicatorFragment fragment;

    public CallIndicatorClickListener2(CallIndicatorFragment callIndicatorFragment) {
        this.fragment = callIndicatorFragment;
    }

    @Override
    public final void onClick(View view) {
        Log.u("CallIndicatorFragment", "Open Initiated Call");
        CallIndicatorFragment callIndicatorFragment = this.fragment;
        CallIndicatorViewModel viewModel = callIndicatorFragment.getViewModel();
        androidx.fragment.app.d requireActivity = callIndicatorFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        // The activity is resolved before this check, so a fragment that is not attached to an
        // activity still fails in requireActivity even when the open would have been skipped.
        if (viewModel.isIncomingCallScreen() && viewModel.callManager.getCurrentCalls().size() == 2) {
            return;
        }
        viewModel.openCallActivityDebouncer.trigger(requireActivity);
    }
}
