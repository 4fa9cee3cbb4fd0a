/*
 * Forwards each thread and throwable pair to ExceptionReporter.report, casting the untyped
 * arguments first.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class UncaughtExceptionConsumer implements BiConsumer {
    @Override
    public final void accept(Object thread, Object th) {
        ExceptionReporter.report((Thread) thread, (Throwable) th);
    }
}
