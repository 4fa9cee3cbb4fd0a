/*
 * Click handler for the swap-call control: it asks the call manager to swap the active call, then
 * refreshes the screen and whether dialing is allowed.
 */
package unnamed;

import android.view.View;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.CallIndicatorFragment;
import com.torrovo.ngtc.activecall.viewmodel.CallIndicatorViewModel;

public final class SwapCallClickListener implements View.OnClickListener {
    public final CallIndicatorFragment b;

    public SwapCallClickListener(CallIndicatorFragment callIndicatorFragment) {
        this.b = callIndicatorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CallIndicatorViewModel viewModel = this.b.getViewModel();
        Log.i("CallIndicatorViewModel", "swapCall...");
        String activeCallId = viewModel.getActiveCallId();
        // A null or empty active call id skips the swap, but the screen and dial state are
        // refreshed anyway.
        if (activeCallId != null && activeCallId.length() > 0) {
            viewModel.callManager.swapCall(activeCallId);
        }
        viewModel.updateScreen();
        viewModel.refreshCanDial();
    }
}
