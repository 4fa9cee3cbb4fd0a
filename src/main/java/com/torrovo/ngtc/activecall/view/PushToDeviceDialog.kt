/*
 * Holds only the Listener interface a push-to-device dialog calls back into: show the desk or
 * alternative-number button, or report the dismissal.
 */
package com.torrovo.ngtc.activecall.view

/**
 * The push-to-device choice of the call screen: its listener sets up the call screen's push
 * button for the desk phone or the alternative number.
 */
object PushToDeviceDialog {
    interface Listener {
        fun showDeskPhoneButton()
        fun onPushDialogDismissed()
        fun showAlternativeNumberButton()
    }
}
