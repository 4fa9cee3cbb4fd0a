/*
 * TemporalQuery that converts any TemporalAccessor with LocalDateTime.from, which throws
 * DateTimeException when the date or time fields are missing.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

public final class LocalDateTimeQuery implements TemporalQuery<LocalDateTime> {
    @Override
    public final LocalDateTime queryFrom(TemporalAccessor temporal) {
        return LocalDateTime.from(temporal);
    }
}
