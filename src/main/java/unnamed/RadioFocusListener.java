/*
 * Checks the radio button when the watched view gains focus; losing focus leaves the check
 * unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

public final class RadioFocusListener implements View.OnFocusChangeListener {
  public final RadioButton radioButton;

  public RadioFocusListener(RadioButton radioButton) {
    this.radioButton = radioButton;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      radioButton.setChecked(true);
    }
  }
}
