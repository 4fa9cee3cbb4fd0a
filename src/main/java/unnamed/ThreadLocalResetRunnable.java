/*
 * Gives the current thread a new, empty task queue in a thread-local, then runs the wrapped task.
 * Tasks queued by earlier runs on the same thread are therefore not seen.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ThreadLocalResetRunnable implements Runnable {
    public final Runnable delegate;

    public ThreadLocalResetRunnable(Runnable runnable) {
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        ThreadLocalHolder.taskQueue.set(new ArrayDeque());
        this.delegate.run();
    }
}
