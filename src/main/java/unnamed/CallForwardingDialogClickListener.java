package unnamed;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
        CallForwardingGenericDialog callForwardingGenericDialog = this.b;
        int checkedIndex = callForwardingGenericDialog.getCheckedIndex();
        if (checkedIndex < 0) {
            str = "";
        } else if (checkedIndex == 1) {
            str = String.valueOf(callForwardingGenericDialog.getRequireBinding().customNumberInput.getText());
        } else {
            str = callForwardingGenericDialog.getRadioButtons().get(checkedIndex).getText().toString();
        }
        CallForwardingViewModel callForwardingViewModel = callForwardingGenericDialog.getCallForwardingViewModel();
        Intrinsics.checkNotNullParameter(str, "value");
        if (str.length() == 0) {
            return;
        }
        Log.i("CallForwardingViewModel", "CallForwardingOptions: value = ".concat(str));
        Log.i("CallForwardingViewModel", "CallForwardingOptions: position = " + checkedIndex);
        String str2 = callForwardingViewModel.getSelectedType();
        if (str2 != null) {
            int iHashCode = str2.hashCode();
            SettingsManager settingsManager = callForwardingViewModel.getSettingsManager();
            if (iHashCode != -1166616687) {
                if (iHashCode != 2082329) {
                    if (iHashCode != 194939135 || !str2.equals("NoAnswer")) {
                        return;
                    }
                    callForwardingViewModel.setNoAnswerNumber(str);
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
                callForwardingViewModel.setBusyNumber(str);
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
            callForwardingViewModel.setImmediateNumber(str);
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
