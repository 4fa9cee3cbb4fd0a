/*
 * Dialog button listener that forwards a click to the alternative-number options dialog's view
 * model through onAlternativeNumberOptionsClick, whichever button index was pressed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import com.torrovo.ngtc.settings.view.AlternativeNumberOptionsDialog;

public final class AlternativeNumberOptionsClickListener implements DialogInterface.OnClickListener {
    public final AlternativeNumberOptionsDialog dialog;
    
    public AlternativeNumberOptionsClickListener(final AlternativeNumberOptionsDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Throws if a null interface is passed; the value is otherwise ignored.
        Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
        this.dialog.getViewModel().onAlternativeNumberOptionsClick();
    }
}
