/*
 * Moves a ZonedDateTime to another zone while keeping the same instant; 12:00 UTC becomes 13:00 in
 * a zone one hour ahead.
 */
package unnamed;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.function.BiFunction;

public final class ZonedDateTimeConverter implements BiFunction {
  @Override
  public final Object apply(Object dateTimeObject, Object zoneIdObject) {
    ZonedDateTime dateTime = (ZonedDateTime) dateTimeObject;
    return dateTime.withZoneSameInstant((ZoneId) zoneIdObject);
  }
}
