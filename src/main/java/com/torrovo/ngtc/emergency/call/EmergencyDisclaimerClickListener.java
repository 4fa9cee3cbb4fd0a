package com.torrovo.ngtc.emergency.call;

import android.content.DialogInterface;

import com.torrovo.circuit.log.Log;

/**
 * Handles acceptance of the emergency call disclaimer; the clicked button index is ignored.
 */
public final class EmergencyDisclaimerClickListener implements DialogInterface.OnClickListener {
    public final EmergencyCallDisclaimerDialog dialog;

    public EmergencyDisclaimerClickListener(EmergencyCallDisclaimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Log.d("EmergencyCallDisclaimerDialog", "onAccepted");
        EmergencyCallDisclaimerDialog emergencyCallDisclaimerDialog = this.dialog;
        EmergencyCallDisclaimerVM value = emergencyCallDisclaimerDialog.getViewModel();
        // The agreement is recorded in the view model's scope; the accept listener below is
        // notified without waiting for that to finish.
        value.agreedEmergencyCallDisclaimer();
        EmergencyCallDisclaimerDialog.AcceptListener acceptListener = emergencyCallDisclaimerDialog.getAcceptListener();
        // The accept listener is optional; if none is set, only the agreement is recorded.
        if (acceptListener != null) {
            acceptListener.onAccepted();
        }
    }
}
