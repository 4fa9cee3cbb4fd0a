/*
 * Dialog button handler that turns off call forwarding through the dialog's settings manager, and
 * when the dialog's forwardingActive flag is set also turns off the no-answer and busy forwarding
 * variants.
 */
package unnamed;

import android.content.DialogInterface;

import com.torrovo.ngtc.settings.view.CallForwardingEnabledDialog;

public final class CallForwardingDisableListener implements DialogInterface.OnClickListener {
    public final CallForwardingEnabledDialog dialog;

    public CallForwardingDisableListener(CallForwardingEnabledDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        CallForwardingEnabledDialog callForwardingEnabledDialog = this.dialog;
        callForwardingEnabledDialog.getSettingsManager().disableCallForwarding();
        if (callForwardingEnabledDialog.forwardingActive) {
            callForwardingEnabledDialog.getSettingsManager().disableNoAnswerCallForwarding();
            callForwardingEnabledDialog.getSettingsManager().disableBusyCallForwarding();
        }
    }
}
