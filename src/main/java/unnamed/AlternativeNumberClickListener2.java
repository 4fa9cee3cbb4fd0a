/*
 * Turns the alternative-number dialog's choice into a settings change when its button is clicked.
 * Index 0 means the free-text field, and any other index means the text of that radio button. The
 * number goes to the view model and into the settings manager only when it differs from the value
 * already stored. An empty custom entry is passed to the view model's empty-number handling
 * instead of being stored.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import com.torrovo.circuit.daggercore.providers.SettingsManager;
import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.AlternativeNumberOptionsDialog;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

/**
 * Dialog onClick handler.
 */
public final class AlternativeNumberClickListener2 implements DialogInterface.OnClickListener {
    public final AlternativeNumberOptionsDialog dialog;

    public AlternativeNumberClickListener2(AlternativeNumberOptionsDialog alternativeNumberOptionsDialog) {
        this.dialog = alternativeNumberOptionsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
        // Index 0 selects the edit text, and a higher index picks the radio button at that
        // position in the dialog's list.
        int checkedIndex = dialog.getCheckedIndex();
        String number;
        if (checkedIndex == 0) {
            // A lone "+" in the custom number field counts as no number
            if (String.valueOf(dialog.getBinding().editText.getText()).equals("+")) {
                number = "";
            } else {
                number = String.valueOf(dialog.getBinding().editText.getText());
            }
        } else {
            number = dialog.getRadioButtons().get(checkedIndex).getText().toString();
        }
        TelephonySettingsVM viewModel = dialog.getViewModel();
        Intrinsics.checkNotNullParameter(number, "value");
        SettingsManager settingsManager = viewModel.getTelephonySettings();
        // If the value matches the stored one, nothing is logged, marked pending or written.
        if (!number.equals(settingsManager.getAlternativeNumber().getValue())) {
            Log.i("TelephonySettingsVM", "AlternativeNumberOptions: position = " + checkedIndex);
            viewModel.setPendingAlternativeNumber(number);
            // For example, index 0 with the text "+" gives "" and so reaches handleEmptyNumber,
            // while index 2 is always stored whatever its text.
            if (checkedIndex == 0 && number.length() > 0) {
                settingsManager.setAlternativeNumber(number);
            } else if (checkedIndex > 0) {
                settingsManager.setAlternativeNumber(number);
            } else {
                viewModel.handleEmptyNumber();
            }
        }
    }
}
