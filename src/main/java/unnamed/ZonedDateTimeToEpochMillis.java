/*
 * Converts a ZonedDateTime to milliseconds since the epoch via its Instant. Two times naming the
 * same instant in different zones give equal results, and any other argument type fails with
 * ClassCastException.
 */
package unnamed;

import com.fasterxml.jackson.datatype.jsr310.ser.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.util.function.ToLongFunction;

public final class ZonedDateTimeToEpochMillis implements ToLongFunction {
   @Override
   public final long applyAsLong(Object value) {
      ChronoZonedDateTime time = (ZonedDateTime)value;
      ZonedDateTimeSerializer serializer = ZonedDateTimeSerializer.INSTANCE;
      return time.toInstant().toEpochMilli();
   }
}
