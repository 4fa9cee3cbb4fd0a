/*
 * On each change event, calls a() on the held owner and, only when it returns true, calls g() on
 * that owner's this$0; the event itself is not read.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class AutoInitListener implements EventCallback {
    public final FirebaseMessaging.a owner;

    public AutoInitListener(FirebaseMessaging.a autoInit) {
        this.owner = autoInit;
    }

    @Override
    public final void onResult(ChangeEvent event) {
        FirebaseMessaging.a autoInit = this.owner;
        if (autoInit.a()) {
            com.google.firebase.messaging.a store = FirebaseMessaging.l;
            autoInit.this$0.g();
        }
    }
}
