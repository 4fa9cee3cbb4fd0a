/*
 * Parses a string such as "+02:00" or "Z" into a ZoneOffset, and hands any parse failure to the
 * base class's handleParseFailure.
 */
package unnamed;

import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.time.DateTimeException;
import java.time.ZoneOffset;

public final class ZoneOffsetDeserializer extends TemporalKeyDeserializer {
    public static final ZoneOffsetDeserializer INSTANCE = new ZoneOffsetDeserializer();

    @Override
    public final Object deserializeFromString(DeserializationContext context, String string) throws IOException {
        try {
            return ZoneOffset.of(string);
        } catch (DateTimeException e) {
            // The handler's result is cast to ZoneOffset, so it must return that type or null.
            return (ZoneOffset) handleParseFailure(context, ZoneOffset.class, e, string);
        }
    }
}
