/*
 * Hands each command to an ExecutorService inside a wrapper, so an Exception thrown by the command
 * is logged under the tag "Executor" and swallowed instead of reaching the service.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SafeExecutor implements Executor {

    /** Helper class, to log any exceptions that occur. */
    public static final class ExceptionLoggingRunnable implements Runnable {

        public final Runnable task;

        public ExceptionLoggingRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public final void run() {
            try {
                task.run();
            } catch (Exception error) {
                final String errorMessage = "Background execution failure.";
                LogHelper.logException("Executor", errorMessage, error);
            }
        }
    }

    public final ExecutorService delegate;

    public SafeExecutor(ExecutorService service) {
        delegate = service;
    }

    @Override
    public final void execute(Runnable command) {
        // A new wrapper is created for each submitted command.
        ExceptionLoggingRunnable wrappedRunnable = new ExceptionLoggingRunnable(command);
        delegate.execute(wrappedRunnable);
    }
}
