/*
 * Extracts an Instant's whole seconds since the epoch; any other argument type fails the cast.
 */
package unnamed;

import java.time.Instant;
import java.util.function.ToLongFunction;

public final /* synthetic */ class InstantEpochSecond implements ToLongFunction {
    @Override
    public final long applyAsLong(final Object o) {
        return ((Instant)o).getEpochSecond();
    }
}
