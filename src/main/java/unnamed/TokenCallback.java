/*
 * One adapter class serves four callback interfaces, and its single callback field holds a
 * different kind of object for each. apply expects a host binding, invoke a token provider,
 * onComplete a token-result receiver and result a peer connection manager. Each method casts the
 * field to its own type, so an object of the wrong kind fails at that cast with
 * ClassCastException.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.rtc.PeerConnectionManager;
import com.torrovo.circuit.sdk.rtc.util.LooperExecutor;

import java.util.concurrent.TimeUnit;

public final class TokenCallback implements Resolver, Bundler.BundleCreator, OnCompleteListener, LooperExecutor.LooperCallback {
    public final Object callback;

    public TokenCallback(Object obj) {
        this.callback = obj;
    }

    @Override
    public ListenableFuture apply(Object obj) {
        final Void ignored = (Void) obj;
        final FutureHolder futureHolder = new FutureHolder();
        final MainThreadExecutor mainThreadExecutor = ((FragmentHost.HostBinding) this.callback).executor;
        long timeoutMillis = TimeUnit.NANOSECONDS.toMillis(((FragmentHost.HostBinding) null).timeoutNanos);
        // The new callback is attached to the camera control, and DispatchRunnable7 is handed,
        // with the camera control's executor, to the completer's c field before the
        // timeout-wrapped future is built from that same completer.
        final FragmentHost.Callback callback = new FragmentHost.Callback(futureHolder);
        CameraControl2 cameraControl2 = ((FragmentHost.HostBinding) this.callback).cameraControl;
        cameraControl2.attach(callback);
        final DispatchRunnable7 dispatchRunnable7 = new DispatchRunnable7(1, cameraControl2, callback);
        final CallbackToFutureAdapter.c cVar = callback.completer;
        cVar.c.b(dispatchRunnable7, cameraControl2.executor);
        ListenableFuture a = CallbackToFutureAdapter.a(new TimeoutResolver(cVar, mainThreadExecutor, timeoutMillis));
        return a;
    }

    @Override
    public void invoke(Object arg) {
        ((com.google.android.exoplayer2.t.b) arg).d0(((TokenProvider) this.callback).get());
    }

    @Override
    public void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "it");
        Object obj = "";
        // Success requires a task that is both successful and not canceled; a null result becomes
        // an empty string, so the receiver is given a String, never null.
        if (task.isSuccessful() && !task.isCanceled()) {
            Log.d("FirebaseTokenHelper", "generateToken: complete");
            Object token = task.getResult();
            FirebaseInstanceIdReceiver.InstanceIDResultReceiver callback = (FirebaseInstanceIdReceiver.InstanceIDResultReceiver) this.callback;

            if ((String) token != null) {
                obj = token;
            }
            callback.invoke(obj);
        } else {
            Exception exception = task.getException();
            String message = (String) null;
            if (exception != null) {
                message = exception.getMessage();
            }
            // On failure, the exception message is logged, or null when there is no exception, and
            // the receiver still gets an empty string, so each branch invokes it once.
            Log.w("FirebaseTokenHelper", StringConcat.concat("Failed to retrieve token: ", message));
            ((FirebaseInstanceIdReceiver.InstanceIDResultReceiver) this.callback).invoke("");
        }
    }

    @Override
    public Object result() {
        return PeerConnectionManager.isLocalAudioTrackEnabledHelper((PeerConnectionManager) this.callback);
    }
}
