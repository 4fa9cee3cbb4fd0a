/*
 * Checks the held radio button whenever the observed view gains focus. Losing focus leaves the
 * checked state as it is, so this listener never unchecks the button.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

public final class RadioButtonFocusListener implements View.OnFocusChangeListener {
    public final RadioButton radioButton;

    public RadioButtonFocusListener(RadioButton radioButton) {
        this.radioButton = radioButton;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            radioButton.setChecked(true);
        }
    }
}
