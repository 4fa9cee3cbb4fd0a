/*
 * One listener serves two click actions, chosen by the action code given at construction, and that
 * code also decides how target is cast. Code 0 ends the active call of a call indicator fragment,
 * and any other code calls performAction on a ClickTarget.
 */
package unnamed;

import android.view.View;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.CallIndicatorFragment;
import com.torrovo.ngtc.activecall.viewmodel.CallIndicatorViewModel;

public final class CallActionClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public CallActionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CallIndicatorViewModel viewModel = ((CallIndicatorFragment) this.target).getViewModel();
                Log.i("CallIndicatorViewModel", "terminateCall...");

                String activeCallId = viewModel.getActiveCallId();
                // A null or empty id skips termination, but the screen and the dial state below
                // are still refreshed.
                if (activeCallId != null && activeCallId.length() > 0) {
                    viewModel.callManager.terminateCall(activeCallId);
                }

                viewModel.updateScreen();
                viewModel.refreshCanDial();
                return;
            default:
                ((ClickTarget) this.target).performAction();
                return;
        }
    }
}
