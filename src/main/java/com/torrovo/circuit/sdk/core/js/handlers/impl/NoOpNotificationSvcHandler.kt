/*
 * Notification service that shows and dismisses nothing; each call only logs a warning, and
 * isAppInFocus returns false.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.NotificationSvcHandler
import com.torrovo.circuit.sdk.log.Log

class NoOpNotificationSvcHandler : NotificationSvcHandler {

    override fun dismiss(notification: String) {
        Log.w(LOG_TAG, "dismiss: not implemented")
    }

    override fun isAppInFocus(): Boolean {
        Log.w(LOG_TAG, "isAppInFocus: not implemented")

        // Returning false reports the app as never being in focus.
        return false
    }

    override fun show(options: String) {
        Log.w(LOG_TAG, "show: not implemented")
    }

    private companion object {
        private const val LOG_TAG = "NoOpNotificationSvcHandler"
    }
}
