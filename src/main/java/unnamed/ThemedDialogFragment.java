package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

public class ThemedDialogFragment extends DialogFragment {
  public ThemedDialogFragment() {
  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    return new AppCompatDialog(this.getContext(), this.getTheme());
  }

  @Override
  public final void setupDialog(Dialog dialog, int n) {
    // Only an AppCompatDialog gets this setup; any other dialog falls back to the base handling.
    if (dialog instanceof AppCompatDialog) {
      AppCompatDialog compatDialog = (AppCompatDialog) dialog;
      // Styles 1 and 2 only drop the title. Style 3 also adds the window flags. Any other style
      // changes nothing.
      if (n != 1 && n != 2) {
        if (n != 3) {
          return;
        }
        // not focusable and not touchable
        dialog.getWindow().addFlags(24);
      }
      // no title
      compatDialog.getDelegate().requestWindowFeature(1);
      return;
    }
    super.setupDialog(dialog, n);
  }

  public ThemedDialogFragment(int n) {
    super(n);
  }
}
