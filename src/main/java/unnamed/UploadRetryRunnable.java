/*
 * Runnable that first runs a guarded step on the event store, then uploads the event right away
 * when a network is connected, or hands a deferred upload to the guard otherwise. A
 * SynchronizationException from the guard reschedules the event through the work scheduler with
 * the attempt increased by one. onComplete runs after every path, whether the upload succeeded,
 * was deferred or failed.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

public final class UploadRetryRunnable implements Runnable {
    public final Uploader uploader;
    public final UploadContext event;
    public final int attempt;
    public final Runnable onComplete;

    public UploadRetryRunnable(Uploader uploader, UploadContext event, int attempt, Runnable runnable) {
        this.uploader = uploader;
        this.event = event;
        this.attempt = attempt;
        this.onComplete = runnable;
    }

    @Override
    public final void run() {
        UploadContext event = this.event;
        int attempt = this.attempt;
        Runnable onComplete = this.onComplete;
        Uploader uploader = this.uploader;
        SyncGuard scheduler = uploader.guard;
        try {
            EventStore store = uploader.eventStore;
            // A null store throws NullPointerException. The catch below does not handle it, but
            // the finally block still runs onComplete.
            Objects.requireNonNull(store);
            scheduler.runCriticalSection(new PreferenceCallbacks(store));

            // Upload now only if a network is connected; otherwise hand the event back to the guard
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
            // A null NetworkInfo means no active network, so the upload is deferred.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                uploader.upload(event, attempt);
            } else {
                scheduler.runCriticalSection(new DeferredUpload(uploader, event, attempt));
            }
        } catch (SynchronizationException ex) {
            WorkScheduler retry = uploader.workScheduler;
            // For example, attempt 2 is rescheduled as attempt 3.
            retry.schedule(event, attempt + 1);
        } finally {
            // This also runs when an unchecked exception is thrown; that exception still
            // propagates afterward.
            onComplete.run();
        }
    }
}
