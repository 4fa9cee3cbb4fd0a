/*
 * Jackson deserializer that never parses: each call rethrows the same stored NoClassDefFoundError
 * and leaves the parser untouched.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public final class ErrorDeserializer extends StdJsonDeserializer<Object> {
    public final NoClassDefFoundError error;

    public ErrorDeserializer(NoClassDefFoundError error) {
        this.error = error;
    }

    @Override
    public final Object deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        throw this.error;
    }
}
