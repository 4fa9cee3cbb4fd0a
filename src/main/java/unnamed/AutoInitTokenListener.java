/*
 * When the task succeeds, casts the captured messaging object and the task result, and if a check
 * on the messaging object passes and a token is stored, schedules an immediate sync unless one is
 * already scheduled.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

public final class AutoInitTokenListener implements OnSuccessListener {

    public final /* synthetic */ Object messaging;

    public AutoInitTokenListener(Object firebaseMessaging) {
        super();
        messaging = firebaseMessaging;
    }

    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) messaging;
        InstanceIdState instanceIdState = (InstanceIdState) obj;
        if (firebaseMessaging.f.a() && instanceIdState.tokenStore.getToken() != null) {
            boolean doesSyncNeedToRun;
            // Reads the flag while holding the state's lock.
            synchronized (instanceIdState) {
                doesSyncNeedToRun = instanceIdState.syncScheduled;
            }
            if (!doesSyncNeedToRun) {
                instanceIdState.scheduleSync(0L);
            }
        }
    }
}
