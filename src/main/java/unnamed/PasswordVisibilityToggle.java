/*
 * Switches a password field between masked and plain text on each click. The field comes from the
 * delegate, and the delegate is asked to refresh its icon afterwards. The caret position is
 * carried across the switch.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

public final class PasswordVisibilityToggle implements View.OnClickListener {
    public final PasswordToggleDelegate delegate;

    public PasswordVisibilityToggle(PasswordToggleDelegate passwordtoggledelegate) {
        this.delegate = passwordtoggledelegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PasswordToggleDelegate passwordtoggledelegate = this.delegate;
        TextView textview = passwordtoggledelegate.editText;
        // With no edit text attached, the click does nothing.
        if (textview != null) {
            // Read before the transformation changes, so it can be put back afterwards.
            int selectionEnd = textview.getSelectionEnd();
            TextView textview2 = passwordtoggledelegate.editText;
            // Hidden text becomes visible and the other way round; the cursor position is kept
            if (textview2 != null && textview2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                passwordtoggledelegate.editText.setTransformationMethod(null);
            } else {
                passwordtoggledelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // getSelectionEnd returns -1 when there is no selection, and that case is skipped
            // rather than passed to setSelection.
            if (selectionEnd >= 0) {
                passwordtoggledelegate.editText.setSelection(selectionEnd);
            }
            // Runs after the switch, so the delegate sees the new masked or plain state.
            passwordtoggledelegate.updateIconState();
        }
    }
}
