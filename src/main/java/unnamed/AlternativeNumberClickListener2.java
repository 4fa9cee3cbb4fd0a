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
        AlternativeNumberOptionsDialog alternativeNumberOptionsDialog = this.dialog;
        int checkedIndex = alternativeNumberOptionsDialog.getCheckedIndex();
        String str;
        if (checkedIndex == 0) {
            // A lone "+" in the custom number field counts as no number
            if (String.valueOf(alternativeNumberOptionsDialog.getBinding().editText.getText()).equals("+")) {
                str = "";
            } else {
                str = String.valueOf(alternativeNumberOptionsDialog.getBinding().editText.getText());
            }
        } else {
            str = alternativeNumberOptionsDialog.getRadioButtons().get(checkedIndex).getText().toString();
        }
        TelephonySettingsVM viewModel = (TelephonySettingsVM) alternativeNumberOptionsDialog.getViewModel();
        Intrinsics.checkNotNullParameter(str, "value");
        SettingsManager settingsManager = viewModel.getTelephonySettings();
        if (!str.equals(settingsManager.getAlternativeNumber().getValue())) {
            Log.i("TelephonySettingsVM", "AlternativeNumberOptions: position = " + checkedIndex);
            viewModel.setPendingAlternativeNumber(str);
            if (checkedIndex == 0 && str.length() > 0) {
                settingsManager.setAlternativeNumber(str);
            } else if (checkedIndex > 0) {
                settingsManager.setAlternativeNumber(str);
            } else {
                viewModel.handleEmptyNumber();
            }
        }
    }
}
