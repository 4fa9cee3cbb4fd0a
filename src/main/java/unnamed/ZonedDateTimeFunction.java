/*
 * Converts each argument with ZonedDateTime.from, which throws when zone or date-time fields are
 * missing.
 */
package unnamed;

import java.time.ZonedDateTime;
import java.time.temporal.TemporalAccessor;
import java.util.function.Function;

public final class ZonedDateTimeFunction implements Function {
    @Override
    public final Object apply(Object p1) {
        return ZonedDateTime.from((TemporalAccessor) p1);
    }
}
