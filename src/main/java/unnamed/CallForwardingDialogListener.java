package unnamed;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

import com.torrovo.ngtc.settings.view.CallForwardingGenericDialog;

public final class CallForwardingDialogListener implements DialogInterface.OnClickListener {
    public final CallForwardingGenericDialog dialog;

    public CallForwardingDialogListener(CallForwardingGenericDialog callForwardingGenericDialog) {
        this.dialog = callForwardingGenericDialog;
    }

    /**
     * Shows the call forwarding as the server holds it again, whichever button was pressed. The button index is ignored, and a
     * null dialog interface throws.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
        this.dialog.getCallForwardingViewModel().updateCallForwarding();
    }
}
