/*
 * Click handler for a call-log phone entry: it asks the fragment to call the item's number with
 * the UnifyPhone click type, then dismisses the fragment's popup window.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.torrovo.circuit.sdk.model.calllog.CallLogItem;
import com.torrovo.ngtc.calllog.CallLogFragment;
import com.torrovo.ngtc.calllog.adapter.CallLogAdapter;

public final class CallLogPhoneClickListener implements View.OnClickListener {
    public final CallLogFragment fragment;
    public final CallLogItem logItem;

    public CallLogPhoneClickListener(CallLogFragment fragment, CallLogItem logItem) {
        this.fragment = fragment;
        this.logItem = logItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        fragment.callNumber(logItem, CallLogAdapter.OnPhoneClickedType.UnifyPhone);
        // The popup is read after callNumber runs, and a null popup is simply skipped.
        PopupWindow popupWindow = fragment.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
