/*
 * Jackson deserializer for OffsetDateTime, packaged in the shared module. An integer token is read
 * as seconds since the epoch at UTC; any other token's text is parsed as an ISO date-time.
 */
package unnamed;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQueries;

public final class OffsetDateTimeDeserializer extends StdJsonDeserializer {
    public static final SimpleModule module = new SimpleModule().addDeserializer(OffsetDateTime.class, new OffsetDateTimeDeserializer());

    @Override
    public final Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JacksonException {
        if (p.j() == JsonToken.VALUE_NUMBER_INT) {
            return OffsetDateTime.ofInstant(Instant.ofEpochSecond(p.l1()), ZoneOffset.UTC);
        }
        // parseBest tries the offset query before the local date-time query, so text with an
        // offset such as +02:00 keeps it. Text that ISO_DATE_TIME cannot parse fails with a
        // DateTimeParseException.
        TemporalAccessor accessor = DateTimeFormatter.ISO_DATE_TIME.parseBest(p.n1(), new OffsetQuery(), new LocalDateTimeQuery());
        // Text without an offset is taken as UTC
        return accessor.query(TemporalQueries.offset()) == null
                ? LocalDateTime.from(accessor).atOffset(ZoneOffset.UTC) : OffsetDateTime.from(accessor);
    }
}
