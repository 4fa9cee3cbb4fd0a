/*
 * Wraps each runnable in a ThreadLocalResetRunnable before passing it to the delegate factory, so
 * every thread it creates runs the wrapper rather than the bare runnable.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class WrappingThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate;

    public WrappingThreadFactory(ThreadFactory threadFactory) {
        delegate = threadFactory;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        ThreadLocalResetRunnable threadLocalResetRunnable = new ThreadLocalResetRunnable(runnable);

        return delegate.newThread(threadLocalResetRunnable);
    }
}
