/*
 * Resolves zone id strings to Joda DateTimeZone values and lists the known ids.
 */
package unnamed;

import java.util.Set;

import org.joda.time.DateTimeZone;

public interface TimeZoneLookup {
    DateTimeZone timeZoneFor(String id);

    Set<String> zoneIds();
}
