/*
 * One adapter type serves four unrelated callback interfaces. Each callback method casts the
 * stored target to the type that callback needs, so an instance works only through the interface
 * that matches the object it was built with. Any other path fails with ClassCastException.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.preference.Preference;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.TelephonySettingsFragment;

import java.util.concurrent.CountDownLatch;

public final class CallbackAdapter implements CallbackToFutureAdapter.Resolver, OnSuccessListener, Preference.d, Continuation {
    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((FragmentHost.ResultWaiter) this.target).completer = completer;
        // The completer is stored on the waiter first, so the waiter can complete the future
        // later. The returned string is the debug label that CallbackToFutureAdapter attaches to
        // the future.
        return "waitFor3AResult";
    }

    @Override // androidx.preference.Preference.d
    public final void c(Preference preference) {
        Log.u("TelephonySettingsFragment", "Call Routing Options");
        ((TelephonySettingsFragment) this.target).getViewModel().showCallRoutingOptions();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        CloudMessage message = (CloudMessage) obj;
        com.google.firebase.messaging.a staticState = FirebaseMessaging.l;
        FirebaseMessaging this$0 = (FirebaseMessaging) this.target;
        // A null message skips both the intent handling and the follow-up request.
        if (message != null) {
            CloudMessageIntents.handle(message.getIntent());
            Task proxiedNotificationData = this$0.d.c.getProxiedNotificationData();
            CallbackAdapter callbackAdapter = new CallbackAdapter(this$0);
            // The follow-up listener wraps the same FirebaseMessaging and is registered through
            // the two-argument addOnSuccessListener with field g, so that request's result comes
            // back into onSuccess on a new adapter.
            proxiedNotificationData.addOnSuccessListener(this$0.g, callbackAdapter);
        }
    }

    /**
     * The latch is counted down when the task finishes, whether it succeeded or failed, which
     * releases a thread waiting on it.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }
}
