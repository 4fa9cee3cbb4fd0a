/*
 * Shows and dismisses notifications described by strings, and tells whether the app has focus.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

@Keep
public interface NotificationSvcHandler {

    void dismiss(String notification);

    boolean isAppInFocus();

    void show(String options);
}
