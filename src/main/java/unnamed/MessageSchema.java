/*
 * Declares what a schema does with protobuf messages of type T: create, merge, freeze, check
 * initialization, size, write, compare and read using an extension registry.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import androidx.datastore.preferences.protobuf.Writer;

import java.io.IOException;

public interface MessageSchema<T> {

    public T newInstance();
    public void mergeFields(T message, T other);
    public void makeImmutable(T message);

    public boolean isInitialized(T message);
    /**
     * Sizing takes the base message type or a GeneratedMessageLite rather than T.
     */
    public int getSerializedSize(androidx.datastore.preferences.protobuf.a message);
    public int getSerializedSizeLite(GeneratedMessageLite message);
    public void writeTo(T message, Writer writer) throws IOException;
    public boolean isEqual(GeneratedMessageLite first, GeneratedMessageLite second);
    public void readFrom(Object target, androidx.datastore.preferences.protobuf.f reader,
            androidx.datastore.preferences.protobuf.i extensionRegistry) throws IOException;
}
