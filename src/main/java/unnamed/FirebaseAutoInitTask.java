/*
 * Runnable that calls g() on the FirebaseMessaging instance only when f.a() returns true.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseAutoInitTask implements Runnable {

    public final FirebaseMessaging messaging;

    public FirebaseAutoInitTask(FirebaseMessaging ref) {
        messaging = ref;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        FirebaseMessaging ref = messaging;
        if (ref.f.a()) {
            ref.g();
        }
    }
}
