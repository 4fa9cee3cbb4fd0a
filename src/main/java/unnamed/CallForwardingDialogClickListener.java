package unnamed;

import android.content.DialogInterface;

import com.torrovo.circuit.daggercore.providers.SettingsManager;
import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.CallForwardingGenericDialog;
import com.torrovo.ngtc.settings.viewmodel.CallForwardingViewModel;

public final class CallForwardingDialogClickListener implements DialogInterface.OnClickListener {
    public final CallForwardingGenericDialog b;

    public CallForwardingDialogClickListener(CallForwardingGenericDialog callForwardingGenericDialog) {
        this.b = callForwardingGenericDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str;
        Intrinsics.f(dialogInterface, "<unused var>");
        CallForwardingGenericDialog callForwardingGenericDialog = this.b;
        int checkedIndex = callForwardingGenericDialog.getCheckedIndex();
        if (checkedIndex < 0) {
            str = "";
        } else if (checkedIndex == 1) {
            str = String.valueOf(callForwardingGenericDialog.requireBinding().numberInput.getText());
        } else {
            str = callForwardingGenericDialog.radioButtons.get(checkedIndex).getText().toString();
        }
        CallForwardingViewModel callForwardingViewModel = callForwardingGenericDialog.getCallForwardingViewModel();
        Intrinsics.f(str, "value");
        if (str.length() == 0) {
            return;
        }
        Log.i("CallForwardingViewModel", "CallForwardingOptions: value = ".concat(str));
        Log.i("CallForwardingViewModel", "CallForwardingOptions: position = " + checkedIndex);
        String str2 = callForwardingViewModel.selectedType;
        if (str2 != null) {
            int iHashCode = str2.hashCode();
            SettingsManager settingsManager = callForwardingViewModel.settingsManager;
            if (iHashCode != -1166616687) {
                if (iHashCode != 2082329) {
                    if (iHashCode != 194939135 || !str2.equals("NoAnswer")) {
                        return;
                    }
                    callForwardingViewModel.noAnswerNumber = str;
                    if (checkedIndex == 0) {
                        settingsManager.setCallForwardingType("VMNoAnswer", null);
                        return;
                    } else {
                        if (checkedIndex < 1) {
                            callForwardingViewModel.onCallForwardingOptionsDialogDismiss();
                            return;
                        }
                        settingsManager.setCallForwardingType("NoAnswer", str);
                        return;
                    }
                }
                if (!str2.equals("Busy")) {
                    return;
                }
                callForwardingViewModel.busyNumber = str;
                if (checkedIndex == 0) {
                    settingsManager.setCallForwardingType("VMBusy", null);
                    return;
                } else {
                    if (checkedIndex < 1) {
                        callForwardingViewModel.onCallForwardingOptionsDialogDismiss();
                        return;
                    }
                    settingsManager.setCallForwardingType("Busy", str);
                    return;
                }
            }
            if (!str2.equals("Immediate")) {
                return;
            }
            callForwardingViewModel.immediateNumber = str;
            if (checkedIndex == 0) {
                settingsManager.setVoiceMailCallForwarding();
            } else {
                if (checkedIndex < 1) {
                    callForwardingViewModel.onCallForwardingOptionsDialogDismiss();
                    return;
                }
                settingsManager.setImmediateCallForwarding(str);
            }
        }
    }
}
