/*
 * Registers the given handler with an OnBackInvokedDispatcher and passes 1000000 as the callback's
 * priority argument.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistrar {
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackInvokedHandler callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
