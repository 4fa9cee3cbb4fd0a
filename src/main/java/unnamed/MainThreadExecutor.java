/*
 * Keeps one lazily created instance and posts tasks to the main looper through a Handler that is
 * created on the first post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Dispatcher to add work onto main thread.
 */
public final class MainThreadExecutor extends BaseExecutor {
    public static volatile MainThreadExecutor instance;
    public static final Executor2 dispatcher = new Executor2();
    public final HandlerState handlerState;

    public MainThreadExecutor() {
        handlerState = new HandlerState();
    }

    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }

        // The volatile field lets the unlocked check see a fully built instance, and the second
        // check under the lock stops two threads from each creating one.
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }

        return instance;
    }

    public final void post(Runnable task) {
        // The handler is created under handlerState.lock, with a recheck inside the lock, so
        // concurrent first posts share a single asynchronous main-looper handler.
        if (handlerState.mainHandler == null) {
            synchronized (handlerState.lock) {
                if (handlerState.mainHandler == null) {
                    handlerState.mainHandler = Handler.createAsync(Looper.getMainLooper());
                }
            }
        }
        handlerState.mainHandler.post(task);
    }
}
