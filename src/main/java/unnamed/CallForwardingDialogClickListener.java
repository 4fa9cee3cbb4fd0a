/*
 * Handles a click in the call-forwarding options dialog. It turns the checked radio position into
 * a target and applies it to the forwarding type held by the view model. Position 0 means
 * voicemail, position 1 takes the typed custom number, and higher positions take that radio
 * button's label. The number is stored on the view model, and the choice is written through the
 * view model's settings manager.
 */
package unnamed;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

import com.torrovo.circuit.daggercore.providers.SettingsManager;
import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.CallForwardingGenericDialog;
import com.torrovo.ngtc.settings.viewmodel.CallForwardingViewModel;

public final class CallForwardingDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Dialog that supplies the checked position, radio buttons, custom-number input and view
     * model; all of them are read at click time.
     */
    public final CallForwardingGenericDialog dialog;

    public CallForwardingDialogClickListener(CallForwardingGenericDialog callForwardingGenericDialog) {
        this.dialog = callForwardingGenericDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String value;
        Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
        // A negative index means nothing is checked, so value stays empty and the method returns
        // at the length check without touching settings.
        int checkedIndex = dialog.getCheckedIndex();
        if (checkedIndex < 0) {
            value = "";
        } else if (checkedIndex == 1) {
            // Position 1 is the free-entry option, so its value is whatever was typed into the
            // custom number field.
            value = String.valueOf(dialog.getRequireBinding().customNumberInput.getText());
        } else {
            // Other positions, including 0, use the radio button's label; for example, position 2
            // yields the text of the third button.
            value = dialog.getRadioButtons().get(checkedIndex).getText().toString();
        }
        CallForwardingViewModel callForwardingViewModel = dialog.getCallForwardingViewModel();
        Intrinsics.checkNotNullParameter(value, "value");
        // An empty value, whether from no selection or a blank custom entry, ends the click before
        // logging or any settings change.
        if (value.length() == 0) {
            return;
        }
        Log.i("CallForwardingViewModel", "CallForwardingOptions: value = ".concat(value));
        Log.i("CallForwardingViewModel", "CallForwardingOptions: position = " + checkedIndex);
        String selectedType = callForwardingViewModel.getSelectedType();
        if (selectedType != null) {
            // The hash tests form a switch on the type string; each match is confirmed with
            // equals, and a null or unrecognised type leaves settings unchanged.
            int iHashCode = selectedType.hashCode();
            SettingsManager settingsManager = callForwardingViewModel.getSettingsManager();
            if (iHashCode != -1166616687) {
                if (iHashCode != 2082329) {
                    // Reached when the hash matches neither of the first two constants, and only
                    // "NoAnswer" continues.
                    if (iHashCode != 194939135 || !selectedType.equals("NoAnswer")) {
                        return;
                    }
                    // The value is stored before the position check, so it is kept even when
                    // position 0 picks voicemail.
                    callForwardingViewModel.setNoAnswerNumber(value);
                    if (checkedIndex == 0) {
                        // Position 0 forwards unanswered calls to voicemail and passes no number.
                        settingsManager.setCallForwardingType("VMNoAnswer", null);
                        return;
                    } else {
                        if (checkedIndex < 1) {
                            callForwardingViewModel.onCallForwardingOptionsDialogDismiss();
                            return;
                        }
                        // Position 1 and up forward unanswered calls to value; for example, typed
                        // digits at position 1 are passed as they are.
                        settingsManager.setCallForwardingType("NoAnswer", value);
                        return;
                    }
                }
                // Reached when the hash equals the second constant; equals rules out a different
                // string that has the same hash.
                if (!selectedType.equals("Busy")) {
                    return;
                }
                callForwardingViewModel.setBusyNumber(value);
                if (checkedIndex == 0) {
                    // Example: type Busy at position 0 stores the first label as the busy number
                    // and sets type VMBusy with a null number.
                    settingsManager.setCallForwardingType("VMBusy", null);
                    return;
                } else {
                    if (checkedIndex < 1) {
                        callForwardingViewModel.onCallForwardingOptionsDialogDismiss();
                        return;
                    }
                    settingsManager.setCallForwardingType("Busy", value);
                    return;
                }
            }
            // Reached when the hash equals the first constant; only the exact string "Immediate"
            // continues.
            if (!selectedType.equals("Immediate")) {
                return;
            }
            callForwardingViewModel.setImmediateNumber(value);
            if (checkedIndex == 0) {
                // Immediate voicemail forwarding uses its own settings call rather than
                // setCallForwardingType.
                settingsManager.setVoiceMailCallForwarding();
            } else {
                if (checkedIndex < 1) {
                    callForwardingViewModel.onCallForwardingOptionsDialogDismiss();
                    return;
                }
                // From position 1 up, every incoming call is forwarded to value.
                settingsManager.setImmediateCallForwarding(value);
            }
        }
    }
}
