/*
 * Handles a click on the alternative-number entry of a call menu dialog. It logs the click,
 * notifies the dialog's listener if one is set, and then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.CallMenuDialogFragment;

public final class AlternativeNumberClickListener implements View.OnClickListener {
  public final CallMenuDialogFragment dialogFragment;

  public AlternativeNumberClickListener(CallMenuDialogFragment dialogFragment) {
    this.dialogFragment = dialogFragment;
  }

  @Override
  public final void onClick(View view) {
    Log.u("CallMenuDialogFragment", "onAlternativeNumberClicked");
    if (dialogFragment.alternativeNumberListener != null) {
      dialogFragment.alternativeNumberListener.onAlternativeNumberClicked();
    }
    // Dismissal runs whether or not a listener is registered, so the menu closes after every
    // click.
    dialogFragment.dismiss();
  }
}
