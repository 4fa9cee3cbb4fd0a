/*
 * Converts between Jackson JavaTypes and string type ids: typeFromId resolves an id within a
 * deserialization context, and idFromValue derives an id from a value.
 */
package unnamed;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;

import java.io.IOException;

public interface TypeIdResolver {
    JavaType typeFromId(DeserializationContext context, String id) throws IOException;

    String idFromValue(Object value);

    String e(Class type, Object value);

    String c();

    String d();
}
