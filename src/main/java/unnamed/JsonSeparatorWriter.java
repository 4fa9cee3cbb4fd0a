/*
 * Declares the hooks a JSON generator calls at each structural point of its output, the start and
 * end of arrays and objects and the separators between values, fields and root values, so an
 * implementation decides the whitespace and punctuation written.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.core.util.Separators;

import java.io.IOException;

public interface JsonSeparatorWriter {
    /**
     * Interface fields are implicitly static and final, so these defaults are shared by every
     * implementation.
     */
    Separators DEFAULT_SEPARATORS = Separators.createDefaultInstance();
    SerializedString SPACE = new SerializedString(" ");

    void beforeArrayValues(JsonGenerator generator) throws IOException;

    void beforeObjectEntries(JsonGenerator generator) throws IOException;

    void writeArrayValueSeparator(JsonGenerator generator) throws IOException;

    void writeEndArray(JsonGenerator generator, int valueCount) throws IOException;

    void writeEndObject(JsonGenerator generator, int entryCount) throws IOException;

    void writeObjectEntrySeparator(JsonGenerator generator) throws IOException;

    void writeObjectFieldValueSeparator(JsonGenerator generator) throws IOException;

    void writeRootValueSeparator(JsonGenerator generator) throws IOException;

    void writeStartArray(JsonGenerator generator) throws IOException;

    void writeStartObject(JsonGenerator generator) throws IOException;
}
