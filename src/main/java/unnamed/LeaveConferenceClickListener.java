/*
 * Click handler that ends a call from the participants screen. It gets the view model's call
 * manager, marks the call screen open, then picks either the first remote call or the current
 * call, depending on the fragment, and terminates it by its call id. If no call is found or the
 * call has no id, nothing is terminated.
 */
package unnamed;

import android.view.View;

import com.torrovo.circuit.daggercore.providers.CallManager;
import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.model.call.Call;
import com.torrovo.ngtc.activecall.view.CallParticipantsFragment;
import com.torrovo.ngtc.activecall.viewmodel.CallParticipantsViewModel;

import java.util.Iterator;

public final class LeaveConferenceClickListener implements View.OnClickListener {
    public final CallParticipantsFragment fragment;

    public LeaveConferenceClickListener(CallParticipantsFragment callParticipantsFragment) {
        this.fragment = callParticipantsFragment;
    }

    @Override
    public final void onClick(View view) {
        CallParticipantsFragment callParticipantsFragment = this.fragment;
        CallParticipantsViewModel viewModel = callParticipantsFragment.getViewModel();
        boolean remote = callParticipantsFragment.isRemote();
        Log.i("CallParticipantsViewModel", "onLeaveConference()");
        final CallManager callManager = viewModel.getCallManager();
        // This is set before the call is looked up, so it happens even when nothing is terminated.
        callManager.setCallScreenOpen(true);
        Call call = null;
        if (remote) {
            // Takes the first call in getCurrentCalls whose isRemote is Boolean.TRUE; areEqual
            // tolerates a null result, which counts as not remote.
            Iterator it = callManager.getCurrentCalls().iterator();
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((Call) next).isRemote(), Boolean.TRUE)) {
                        call = (Call) next;
                        break;
                    }
                } else {
                    break;
                }
            }
        } else {
            call = callManager.getCurrentCall();
        }
        if (call != null) {
            String callId = call.getCallId();
            if (callId != null) {
                callManager.terminateCall(callId);
            }
        }
    }
}
