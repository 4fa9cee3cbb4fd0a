/*
 * Dialog click handler that ignores which button was pressed and asks the call forwarding dialog's
 * view model to apply its current selection.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import com.torrovo.ngtc.settings.view.CallForwardingOptionsDialog;

/**
 * Click listener for call forwarding dialog.
 */
public final class CallForwardingClickListener implements DialogInterface.OnClickListener {
    public final CallForwardingOptionsDialog dialog;

    public CallForwardingClickListener(CallForwardingOptionsDialog callForwardingOptionsDialog) {
        this.dialog = callForwardingOptionsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
        dialog.getViewModel().applySelection();
    }
}
