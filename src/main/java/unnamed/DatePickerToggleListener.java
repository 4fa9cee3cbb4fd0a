/*
 * Click handler for a date picker's mode toggle: it refreshes s0's enabled state from F().t0(),
 * flips Z, alternates y, then calls J with Z and finally I.
 */
package unnamed;

import android.view.View;

public final class DatePickerToggleListener implements View.OnClickListener {
    public final com.google.android.material.datepicker.d picker;

    public DatePickerToggleListener(com.google.android.material.datepicker.d picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        com.google.android.material.datepicker.d picker = this.picker;
        picker.s0.setEnabled(picker.F().t0());
        picker.Z.toggle();
        // y alternates between 0 and 1; any value other than 1 becomes 1.
        picker.y = picker.y == 1 ? 0 : 1;
        picker.J(picker.Z);
        picker.I();
    }
}
