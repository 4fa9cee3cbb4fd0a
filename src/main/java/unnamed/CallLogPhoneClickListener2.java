/*
 * Starts a call from a call-log row by picking a call type from the row's default device, logging
 * it, and handing it with the row's call item to the view holder's listener. The device goes
 * through a generated switch map over CallDevices ordinals, so the mapping follows that table
 * rather than the raw ordinals.
 */
package unnamed;

import android.view.View;

import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.model.calllog.CallLogItem;
import com.torrovo.ngtc.calllog.adapter.CallLogAdapter;
import com.torrovo.ngtc.callrouting.CallDevices;

public final class CallLogPhoneClickListener2 implements View.OnClickListener {
    public final CallDeviceOption $callDeviceHolder;
    public final CallLogItem $callItem;
    public final CallLogViewHolder this$0;

    public CallLogPhoneClickListener2(CallDeviceOption callDeviceHolder, CallLogViewHolder callLogViewHolder, CallLogItem callLogItem) {
        this.$callDeviceHolder = callDeviceHolder;
        this.this$0 = callLogViewHolder;
        this.$callItem = callLogItem;
    }

    @Override
    public final void onClick(View view) {
        CallLogAdapter.OnPhoneClickedType onPhoneClickedType;
        CallDeviceOption callDeviceHolder = this.$callDeviceHolder;
        // A missing holder or device yields -1, which falls through to the UnifyPhone default.
        CallDevices callDevice = callDeviceHolder != null ? callDeviceHolder.device : null;
        int i = callDevice == null ? -1 : CallLogViewHolder.CallDevicesSwitchMap.$SwitchMap$com$unify$ngtc$callrouting$CallDevices[callDevice.ordinal()];
        if (i == 1) {
            onPhoneClickedType = CallLogAdapter.OnPhoneClickedType.UnifyPhone;
        } else if (i == 2) {
            onPhoneClickedType = CallLogAdapter.OnPhoneClickedType.DeskPhone;
        } else if (i == 3) {
            onPhoneClickedType = CallLogAdapter.OnPhoneClickedType.AlternativeNumber;
        } else if (i != 4) {
            onPhoneClickedType = CallLogAdapter.OnPhoneClickedType.UnifyPhone;
        } else {
            onPhoneClickedType = CallLogAdapter.OnPhoneClickedType.UnifyPhone;
        }
        Log.i("CallBottomDialogFragment", "Initiate call from Call History using the default call device : " + onPhoneClickedType);
        CallLogAdapter.Listener listener = this.this$0.listener;
        // Without a listener the click is logged and then dropped.
        if (listener != null) {
            listener.onPhoneClicked(this.$callItem, onPhoneClickedType);
        }
    }
}
