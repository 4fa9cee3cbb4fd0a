/*
 * Returns the nano-of-second of a ZonedDateTime, 0 to 999,999,999; other argument types throw
 * ClassCastException.
 */
package unnamed;

import java.time.ZonedDateTime;
import java.util.function.ToIntFunction;

public final class ZonedNanoFunction implements ToIntFunction {
    @Override
    public final int applyAsInt(final Object o) {
        return ((ZonedDateTime) o).getNano();
    }
}
