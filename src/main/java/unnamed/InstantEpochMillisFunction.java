/*
 * Maps an Instant to its epoch milliseconds; a non-Instant argument fails with ClassCastException.
 */
package unnamed;

import java.time.Instant;
import java.util.function.ToLongFunction;

public final class InstantEpochMillisFunction implements ToLongFunction {
    @Override
    public final long applyAsLong(Object it) {
        Instant instant = (Instant) it;
        return instant.toEpochMilli();
    }
}
