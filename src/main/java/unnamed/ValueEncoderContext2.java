/*
 * Lets an encoder write exactly one value, a string or a boolean, for one field into a proto
 * writer. Callers set the public name and repeated fields before calling add; each add passes
 * them, with the value, to the writer and returns this context.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ValueEncoderContext2 implements ValueEncoderContext {
    public FieldName name;
    public final com.google.firebase.encoders.proto.b protoWriter;
    public boolean valueAdded = false;
    public boolean repeated = false;

    public ValueEncoderContext2(com.google.firebase.encoders.proto.b bVar) {
        this.protoWriter = bVar;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        // A second add of either kind throws EncodingException, because nothing in this class
        // resets valueAdded.
        if (this.valueAdded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueAdded = true;
        FieldName fieldName = this.name;
        boolean z = this.repeated;
        com.google.firebase.encoders.proto.b bVar = this.protoWriter;
        bVar.d(fieldName, str, z);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        if (this.valueAdded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueAdded = true;
        FieldName fieldName = this.name;
        boolean z2 = this.repeated;
        com.google.firebase.encoders.proto.b bVar = this.protoWriter;
        // The boolean reaches the writer as the number 1 or 0.
        bVar.b(fieldName, z ? 1 : 0, z2);
        return this;
    }
}
