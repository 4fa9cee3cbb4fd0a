/*
 * Maps an Instant to its nanosecond-of-second field, a value from 0 to 999,999,999.
 */
package unnamed;

import java.time.Instant;
import java.util.function.ToIntFunction;

public final class NanoExtractor implements ToIntFunction {
    @Override
    public final int
    applyAsInt(Object obj)
    {
        return ((Instant) obj).getNano();
    }
}
