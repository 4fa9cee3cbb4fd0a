/*
 * Runs camera work on a pool that starts with one thread, so tasks run one at a time in submission
 * order. A lock guards the pool reference so that submission and resizing never see a pool that is
 * being swapped. resizePool brings back a shut-down pool and sets the thread count to the number
 * of camera ids. All instances share one thread factory, and its threads are named from a shared
 * counter.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraExecutor implements Executor {

    public static final CameraThreadFactory threadFactory = new CameraThreadFactory();

    /**
     * Static, so numbering continues across instances: the first thread created is named with
     * suffix 0, the next with 1, and so on.
     */
    public static final AtomicInteger threadCount = new AtomicInteger(0);

    public final Object lock = new Object();

    public ThreadPoolExecutor executor;

    public CameraExecutor() {
        // One core and one maximum thread with an unbounded queue means extra tasks wait in order
        // rather than starting new threads.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory);
        threadPoolExecutor.setRejectedExecutionHandler(new RejectionHandler());
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Calling getClass makes a null runnable fail with NullPointerException before the lock is
        // taken.
        runnable.getClass();
        synchronized (this.lock) {
            this.executor.execute(runnable);
        }
    }

    public final void resizePool(CameraSource cameraSource) {
        cameraSource.getClass();
        ThreadPoolExecutor currentExecutor;
        synchronized (this.lock) {
            // A shut down pool is replaced before it is resized
            if (this.executor.isShutdown()) {
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory);
                threadPoolExecutor.setRejectedExecutionHandler(new RejectionHandler());
                this.executor = threadPoolExecutor;
            }
            // The reference is captured under the lock, so the resize below applies to the pool
            // that is current now, even if another thread swaps it afterwards.
            currentExecutor = this.executor;
        }
        // At least one thread is kept: zero camera ids gives 1, three ids give 3.
        int max = Math.max(1, cameraSource.getCameraIds().size());
        // ThreadPoolExecutor requires the core size not to exceed the maximum, so raising the
        // maximum first lets a growing pool, for example from 1 to 3, pass that rule at each step.
        currentExecutor.setMaximumPoolSize(max);
        currentExecutor.setCorePoolSize(max);
    }

    public static class CameraThreadFactory implements ThreadFactory {
        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(new WrappedRunnable(runnable, 1));
            // Priority 7 is above Thread.NORM_PRIORITY, which is 5.
            thread.setPriority(7);
            Locale locale = Locale.US;
            thread.setName("CameraX-core_camera_" + CameraExecutor.threadCount.getAndIncrement());
            return thread;
        }
    }
}
