/*
 * Scheduler holding an array of executors in the volatile field d, which is swapped atomically
 * through a field updater. get() acts as the factory for one single-thread scheduled executor
 * built with the named thread factory. dispose() swaps in the shared empty array and shuts down
 * whatever array was there before. The scan attributes report that disposed state, the parallelism
 * and the text form.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.function.Supplier;

import reactor.core.Scannable;

public final class ParallelScheduler implements SchedulerBase, Supplier, Scannable {

    public static final AtomicLong counter               =
        new AtomicLong();

    /**
     * The updater is bound to the field named "d", so renaming that field makes class
     * initialization fail.
     */
    public static final AtomicReferenceFieldUpdater<ParallelScheduler, ScheduledExecutorService[]> EXECUTORS =
            AtomicReferenceFieldUpdater.newUpdater(ParallelScheduler.class, ScheduledExecutorService[].class, "d");

    /**
     * Shared zero-length array that marks a disposed scheduler. It is compared by reference.
     */
    public static final ScheduledExecutorService[] EMPTY = new ScheduledExecutorService[0];

    static {
        Executors.newSingleThreadScheduledExecutor().shutdownNow();
    }

    public final int parallelism;
    public final NamedThreadFactory threadFactory;
    // Accessed by name through EXECUTORS.
    public volatile         ScheduledExecutorService[] d;

    public ParallelScheduler(int parallelism, NamedThreadFactory threadFactory) {
        // Zero or negative parallelism is rejected in the constructor.
        if (parallelism <= 0) {
            throw new IllegalArgumentException(FormatKt.append(parallelism, "n > 0 required but it was "));
        }
        this.parallelism = parallelism;
        this.threadFactory = threadFactory;
    }

    @Override
    public final void dispose() {
        // The plain read skips the swap once the scheduler is disposed. getAndSet hands the old
        // array to only one caller, so under concurrent dispose calls each executor is shut down
        // once.
        if (d != EMPTY) {
            ScheduledExecutorService[] previous = EXECUTORS.getAndSet(this, EMPTY);
            // A null array, the field's initial value, has nothing to shut down.
            if (previous != EMPTY && previous != null) {
                for (ScheduledExecutorService exec : previous) {
                    exec.shutdownNow();
                }
            }
        }
    }

    @Override
    public final Object get() {
        ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1, threadFactory);
        // Core and maximum size of 1 keep every task on one thread. Cancelled tasks leave the
        // queue at once instead of waiting out their delay.
        exec.setMaximumPoolSize(1);
        exec.setRemoveOnCancelPolicy(true);
        return exec;
    }

    @Override
    public final Object scanUnsafe(Scannable.Attr key) {
        if (key == Scannable.Attr.n || key == Scannable.Attr.g) {
            return d == EMPTY;
        }
        if (key == Scannable.Attr.f || key == Scannable.Attr.e) {
            return parallelism;
        }
        if (key == Scannable.Attr.j) {
            return toString();
        }
        return null;
    }

    @Override
    public final String toString() {
        // For example, parallelism 4 and factory name io give parallel(4,"io").
        return "parallel(" + parallelism + ",\"" + threadFactory.name + "\")";
    }
}
