/*
 * Cancel-button handler for PositiveNegativeDialogFragment: it logs the dialog tag, passes that
 * tag to the optional listener, runs the optional onCancel callback and then dismisses the dialog.
 * Both hooks are null-checked, so a dialog with neither one set is simply dismissed, and dismiss
 * comes last, after both hooks have run.
 */
package unnamed;

import android.content.DialogInterface;

import com.torrovo.circuit.log.Log;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final PositiveNegativeDialogFragment fragment;

    public CancelDialogClickListener(PositiveNegativeDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PositiveNegativeDialogFragment dialogFragment = this.fragment;
        Log.u("PositiveNegativeDialogFragment", StringConcat.concat("onCancelDialog: ", dialogFragment.getTag()));
        PositiveNegativeDialogFragment.Listener listener = dialogFragment.listener;
        if (listener != null) {
            listener.onDialogCancelled(dialogFragment.getTag());
        }
        SwitchSupplier onCancel = dialogFragment.onCancel;
        if (onCancel != null) {
            onCancel.invoke();
        }
        dialogFragment.dismiss();
    }
}
