/*
 * Turns the confirm click of the call-forwarding options dialog into a forwarding setting. It
 * reads the selected position and takes the forwarding value from either the custom number field
 * or the selected radio button's label, then passes it to the view model and its settings manager.
 * Which index holds the custom number depends on whether voicemail is both not disabled and
 * available. The same test then chooses between forwarding to voicemail and forwarding immediately
 * to the value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.widget.RadioButton;

import com.torrovo.circuit.daggercore.providers.SettingsManager;
import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.CallForwardingOptionsDialog;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

import java.util.ArrayList;

public final class CallForwardingClickListener2 implements DialogInterface.OnClickListener {
    public final CallForwardingOptionsDialog dialog;

    public CallForwardingClickListener2(CallForwardingOptionsDialog callForwardingOptionsDialog) {
        this.dialog = callForwardingOptionsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
        // A negative position means nothing is selected, so the value stays empty and the update
        // further down is skipped.
        int position = dialog.getSelectedPosition();
        String value;
        if (position >= 0) {
            boolean optionHidden = dialog.getViewModel().getVoiceMailDisabled().getValue();
            ArrayList<RadioButton> radioButtons = dialog.getRadioButtons();
            // With the voicemail entry shown first, the custom number entry moves to index 1.
            if (!optionHidden && dialog.getViewModel().isVoiceMailAvailable().getValue()) {
                if (position == 1) {
                    value = String.valueOf(dialog.getBinding().customNumberInput.getText());
                } else {
                    value = radioButtons.get(position).getText().toString();
                }
            } else if (position == 0) {
                // Without the voicemail entry, index 0 is the custom number field and every other
                // index uses its button's label; for example, position 2 reads the label of
                // radioButtons.get(2).
                value = String.valueOf(dialog.getBinding().customNumberInput.getText());
            } else {
                value = radioButtons.get(position).getText().toString();
            }
        } else {
            value = "";
        }
        TelephonySettingsVM viewModel = dialog.getViewModel();
        Intrinsics.checkNotNullParameter(value, "value");
        // Only a non-empty value is stored and applied, so a blank custom number or no selection
        // leaves the settings untouched.
        if (value.length() != 0) {
            Log.i("TelephonySettingsVM", "CallForwardingOptions: position = " + position);
            // The value is saved on the view model before the settings manager call, whichever
            // forwarding mode follows.
            viewModel.setForwardingValue(value);
            boolean hidden = viewModel.getVoiceMailDisabled().getValue();
            SettingsManager settingsManager = viewModel.getTelephonySettings();
            if (!hidden && viewModel.isVoiceMailAvailable().getValue()) {
                // With voicemail shown, index 0 forwards to voicemail, and index 1 (custom) or any
                // later preset forwards immediately to the chosen value.
                if (position == 0) {
                    settingsManager.setVoiceMailCallForwarding();
                } else if (position >= 1) {
                    settingsManager.setImmediateCallForwarding(value);
                } else {
                    viewModel.handleUnknownPosition();
                }
            } else if (position >= 0) {
                // Without voicemail, every selected index, including the custom entry at 0,
                // forwards immediately to the chosen number.
                settingsManager.setImmediateCallForwarding(value);
            } else {
                viewModel.handleUnknownPosition();
            }
        }
    }
}
