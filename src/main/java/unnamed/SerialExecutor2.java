/*
 * Serializes tasks through one lock that guards the running flag and the pendingTasks queue.
 * execute starts a task right away only when none is running; otherwise it queues the task
 * together with its executor, in submission order. runNext takes the next queued task and runs it
 * on its own executor, or clears running when the queue is empty.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

@KeepForSdk
public final class SerialExecutor2 {
    public final Object lock = new Object();
    public final ArrayDeque pendingTasks = new ArrayDeque();
    public boolean running;
    public final AtomicReference lastError = new AtomicReference();

    @KeepForSdk
    public final void execute(Runnable runnable, Executor executor) {
        synchronized (this.lock) {
            if (this.running) {
                this.pendingTasks.add(new PendingTask(runnable, executor));
                return;
            }
            this.running = true;
        }
        // Runs outside the lock, so the executor call never holds it.
        executeNow(runnable, executor);
    }

    public final void executeNow(Runnable runnable, Executor executor) {
        SerialTaskRunnable taskRunnable = new SerialTaskRunnable(this, runnable);
        try {
            executor.execute(taskRunnable);
        } catch (RejectedExecutionException unused) {
            runNext();
        }
    }

    public final void runNext() {
        PendingTask pendingTask;
        synchronized (this.lock) {
            if (this.pendingTasks.isEmpty()) {
                this.running = false;
                return;
            }
            pendingTask = (PendingTask) this.pendingTasks.remove();
        }
        executeNow(pendingTask.runnable, pendingTask.executor);
    }
}
