/*
 * One click listener serves two fragments, chosen by the action code given at construction. Action
 * 0 toggles hold on the active call from a call indicator fragment. Any other value opens an
 * image-only media picker from a change-picture dialog. The fragment is cast to the type that the
 * action expects, so a mismatched pair throws ClassCastException on click.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.torrovo.circuit.daggercore.providers.CallManager;
import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.CallIndicatorFragment;
import com.torrovo.ngtc.activecall.viewmodel.CallIndicatorViewModel;
import com.torrovo.ngtc.presence.ChangePictureBottomDialogFragment;

public final class FragmentClickListener2 implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public FragmentClickListener2(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                CallIndicatorFragment callIndicatorFragment = (CallIndicatorFragment) fragment;
                Log.u("CallIndicatorFragment", "Hold");
                CallIndicatorBinding binding = callIndicatorFragment.binding;
                if (binding != null) {
                    // The button is disabled before any request is sent; this step is skipped when
                    // the binding is null.
                    binding.holdButton.setEnabled(false);
                }
                CallIndicatorViewModel viewModel = callIndicatorFragment.getViewModel();
                String callId = String.valueOf(viewModel.getActiveCallId());
                CallManager callManager = viewModel.callManager;
                // An empty id sends neither hold nor retrieve, but the screen is still refreshed
                // below.
                if (callId.length() > 0) {
                    // Retrieves when either the call manager or the view model reports the call as
                    // held; otherwise it holds the call.
                    if (callManager.isCurrentCallStateHolding() || viewModel.isCallHeld(callId)) {
                        Log.i("CallIndicatorViewModel", "retrieveCall...");
                        callManager.retrieveCall(callId);
                    } else {
                        Log.i("CallIndicatorViewModel", "holdCall...");
                        callManager.holdCall(callId);
                    }
                }
                // Runs on every path of this branch, so the screen and dial state follow whatever
                // was sent.
                viewModel.updateScreen();
                viewModel.refreshCanDial();
                break;
            default:
                Log.u("ChangePictureBottomDialogFragment", "onUploadPictureClicked");
                ChangePictureBottomDialogFragment changePictureBottomDialogFragment = (ChangePictureBottomDialogFragment) fragment;
                // Launches only while the fragment is added and has an activity.
                if (changePictureBottomDialogFragment.isAdded() && changePictureBottomDialogFragment.getActivity() != null && changePictureBottomDialogFragment.requireActivity() != null) {
                    PickMediaTypes.ImageOnly imageOnly = PickMediaTypes.ImageOnly.INSTANCE;
                    MediaPickRequest request = new MediaPickRequest();
                    request.mediaType = imageOnly;
                    changePictureBottomDialogFragment.pickMediaLauncher.launch(request);
                }
                break;
        }
    }
}
