/*
 * Builds a Duration from boxed Long seconds and an Integer nanosecond adjustment, which may carry
 * into whole seconds.
 */
package unnamed;

import java.time.Duration;
import java.util.function.BiFunction;

public final class DurationFactory implements BiFunction {
    @Override
    public final Object apply(final Object seconds, final Object nanos) {
        return Duration.ofSeconds(((Long) seconds).longValue(), ((Integer) nanos).intValue());
    }
}
