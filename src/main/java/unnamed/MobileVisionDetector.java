/*
 * Closeable, lifecycle-aware wrapper around a shared BarcodeScannerImpl. The constructor adds one
 * to the scanner's reference count and queues a load on the given executor, tied to this object's
 * cancellation token and with failures passed to FailureLogger. close, which also runs on the
 * lifecycle's ON_DESTROY event, acts only once: it cancels that token and queues an UnloadTask on
 * the scanner's task queue with the same executor.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

@KeepForSdk
public class MobileVisionDetector<DetectionResultT> implements Closeable, LifecycleAwareComponent {
    public final AtomicBoolean closed;
    public final CancellationTokenSource cancellationSource;
    public final Executor executor;
    public final BarcodeScannerImpl detectorImpl;
    public static final GmsLogger logger = new GmsLogger("MobileVisionBase", "");

    @KeepForSdk
    public MobileVisionDetector(BarcodeScannerImpl detectorImpl, Executor executor) {
        this.closed = new AtomicBoolean(false);

        this.detectorImpl = detectorImpl;
        this.cancellationSource = new CancellationTokenSource();
        this.executor = executor;

        detectorImpl.refCount.incrementAndGet();
        detectorImpl.runAfterLoad(executor, LoadTask.INSTANCE, cancellationSource.getToken())
                .addOnFailureListener(FailureLogger.INSTANCE);
    }

    @Override
    @androidx.lifecycle.o(Lifecycle.Event.ON_DESTROY)
    @KeepForSdk
    public synchronized void close() {
        // getAndSet makes close idempotent: a second call, whether direct or from the lifecycle,
        // returns without cancelling or unloading again.
        if (this.closed.getAndSet(true)) {
            return;
        }
        this.cancellationSource.cancel();
        BarcodeScannerImpl barcodeScannerImpl = this.detectorImpl;

        Executor executorRef = this.executor;

        // The scanner must still hold at least one reference here, otherwise checkState throws
        // IllegalStateException.
        Preconditions.checkState(barcodeScannerImpl.refCount.get() > 0);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        UnloadTask unloadTask = new UnloadTask(barcodeScannerImpl, taskCompletionSource);
        barcodeScannerImpl.taskQueue.enqueue(unloadTask, executorRef);
        // The returned task is not awaited, so close can return before the unload has run.
        taskCompletionSource.getTask();
    }
}
