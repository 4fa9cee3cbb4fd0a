package com.torrovo.ngtc.emergency.call;

import android.content.DialogInterface;

import com.torrovo.circuit.log.Log;

import unnamed.CoroutineBuilders;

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
        EmergencyCallDisclaimerVM value = (EmergencyCallDisclaimerVM) emergencyCallDisclaimerDialog.viewModel.getValue();
        // The agreement is recorded on the background context; the accept listener below is
        // notified without waiting for that to finish.
        CoroutineBuilders.launch(value, value.coroutineDispatchers.backgroundContext(), null, new EmergencyCallDisclaimerVM$agreedEmergencyCallDisclaimer$1(value, null), 2);
        EmergencyCallDisclaimerDialog.AcceptListener acceptListener = emergencyCallDisclaimerDialog.acceptListener;
        // The accept listener is optional; if none is set, only the agreement is recorded.
        if (acceptListener != null) {
            acceptListener.onAccepted();
        }
    }
}
