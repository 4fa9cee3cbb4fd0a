/*
 * Click listener shared by three screens, where clickType picks the action performed on the target
 * object. Type 0 opens a QR code dialog from a login fragment, type 1 sets the local user's
 * presence to do-not-disturb, and any other value pulls a remote call by its id after a Bluetooth
 * permission check. The target's expected class depends on clickType, so a mismatched pairing
 * fails with a ClassCastException when the view is clicked.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.model.user.PresenceState;
import com.torrovo.ngtc.activecall.view.PullRemoteCallFragment;
import com.torrovo.ngtc.login.view.BaseLoginFragment;

public final class FragmentClickListener5 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; values other than 0 and 1 all go to the pull-remote-call
     * branch.
     */
    public final int clickType;
    public final Object target;

    public FragmentClickListener5(Object obj, int clickType) {
        this.clickType = clickType;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.clickType) {
            case 0:
                Log.d("LoginFragment", "Opening QrCodeDialogFragment");
                new QrCodeDialogFragment().show(((BaseLoginFragment) obj).getParentFragmentManager(), "QRCodeDialog");
                return;
            case 1:
                LocalUserPresencePopup localUserPresencePopup = (LocalUserPresencePopup) obj;
                // The popup's isAvailableShown flag is passed along with the DND state.
                localUserPresencePopup.getPresenter().setPresence(PresenceState.DND, localUserPresencePopup.isAvailableShown);
                return;
            default:
                final PullRemoteCallFragment pullRemoteCallFragment = (PullRemoteCallFragment) obj;
                String callId = pullRemoteCallFragment.getCallId();
                Context requireContext = pullRemoteCallFragment.requireContext();
                final PermissionLauncher<String> permissionLauncher = pullRemoteCallFragment.permissionLauncher;
                // BLUETOOTH_CONNECT is a runtime permission only from API level 31, so older
                // devices pull the call at once; newer devices without the grant get a permission
                // request instead.
                if (Build.VERSION.SDK_INT < 31 || PermissionUtil.hasBluetoothConnectPermission(requireContext)) {
                    pullRemoteCallFragment.pullRemoteCall(callId);
                    return;
                } else {
                    // This branch only requests the permission and does not pull the call during
                    // this click.
                    PermissionUtil.requestPermission("BluetoothTag", pullRemoteCallFragment, permissionLauncher, "android.permission.BLUETOOTH_CONNECT", R.string.res_ResourceUsageDescriptionBluetoothPeripheral);
                    return;
                }
        }
    }
}
