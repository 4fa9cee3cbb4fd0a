/*
 * Converts any TemporalAccessor to an OffsetDateTime, throwing DateTimeException when offset or
 * date-time fields cannot be obtained.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.time.temporal.TemporalAccessor;
import java.util.function.Function;

public final class TemporalToOffsetDateTime implements Function {
    @Override
    public final Object apply(Object obj) {
        return OffsetDateTime.from((TemporalAccessor) obj);
    }
}
