/*
 * A dialog button listener that cancels its dialog whichever button was pressed; unlike dismiss,
 * cancel also notifies the dialog's cancel listener.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
