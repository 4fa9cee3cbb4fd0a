/*
 * Per-thread store for the current ExecutionContext: attach installs a context and returns the
 * previous one, detach restores a saved context, and current falls back to ROOT when nothing is
 * set. ROOT is stored as null, so a thread that restores ROOT holds no value in the ThreadLocal.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ThreadLocalContextStorage extends ExecutionContext.Storage {
    public static final Logger LOGGER = Logger.getLogger(ThreadLocalContextStorage.class.getName());
    public static final ThreadLocal<ExecutionContext> CURRENT_CONTEXT = new ThreadLocal<>();

    @Override
    public final ExecutionContext current() {
        ExecutionContext context = CURRENT_CONTEXT.get();
        return context == null ? ExecutionContext.ROOT : context;
    }

    @Override
    public final void detach(ExecutionContext toDetach, ExecutionContext toRestore) {
        // A mismatch is logged at SEVERE with a stack trace but not refused, and the restore below
        // still happens.
        if (current() != toDetach) {
            LOGGER.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
        }
        ExecutionContext root = ExecutionContext.ROOT;
        ThreadLocal<ExecutionContext> threadLocal = CURRENT_CONTEXT;
        if (toRestore != root) {
            threadLocal.set(toRestore);
        } else {
            threadLocal.set(null);
        }
    }

    @Override
    public final ExecutionContext attach(ExecutionContext toAttach) {
        // The previous context, or ROOT if none was set, is what the caller gets back, and it is
        // the value detach takes as toRestore.
        ExecutionContext current = current();
        CURRENT_CONTEXT.set(toAttach);
        return current;
    }
}
