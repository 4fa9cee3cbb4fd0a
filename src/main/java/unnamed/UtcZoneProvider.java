/*
 * A Joda zone provider that knows only UTC. timeZoneFor matches "UTC" in any letter case and
 * returns null for every other id, including null. zoneIds reports that single immutable set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

import org.joda.time.DateTimeZone;

public final class UtcZoneProvider implements ZoneProvider {
    public static final Set<String> zoneIds = Collections.singleton("UTC");

    @Override
    public final DateTimeZone timeZoneFor(String id) {
        if ("UTC".equalsIgnoreCase(id)) {
            return DateTimeZone.UTC;
        }
        return null;
    }

    @Override
    public final Set<String> zoneIds() {
        return zoneIds;
    }
}
