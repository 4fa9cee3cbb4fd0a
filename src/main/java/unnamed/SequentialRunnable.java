/*
 * Runs tasks through the queue from ThreadLocalHolder.PENDING_TASKS, so a task started while
 * another runs is deferred and run afterwards in FIFO order.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Deque;

public final class SequentialRunnable implements Runnable {

    public final Runnable task;

    public SequentialRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Deque<Runnable> queue = (Deque<Runnable>) ThreadLocalHolder.PENDING_TASKS.get();
        Preconditions.checkNotNull(queue);

        final Runnable taskToRun = this.task;
        queue.add(taskToRun);
        // only the outermost call drains the queue; nested calls just enqueue
        if (queue.size() <= 1) {
            taskToRun.run();
            // Removal comes after the run so the queue size stays above one meanwhile; e.g. if A
            // starts B, the queue is [A, B], and B runs from the loop after A returns.
            queue.removeFirst();

            while (queue.peekFirst() != null) {
                Runnable currentTask = (Runnable) queue.peekFirst();
                currentTask.run();
                queue.removeFirst();
            }

        }
    }
}
