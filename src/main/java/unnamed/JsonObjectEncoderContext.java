/*
 * Writes objects as JSON through an Android JsonWriter and serves as the context for both kinds of
 * encoder: object encoders add named fields to it, and value encoders write single values to it.
 * encodeValue dispatches on the runtime type: null, numbers, byte arrays as Base64, other arrays
 * and collections as JSON arrays, string-keyed maps as objects, then registered object encoders,
 * then registered value encoders, and enums last. encodeField writes a name and then a value, and
 * the add overloads write typed fields or bare values. All of them share one writer, so callers
 * must keep JsonWriter's name-then-value and nesting order.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonObjectEncoderContext implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Set to true at construction; checkActive throws IllegalStateException whenever it is false.
     */
    public final boolean active;
    public final JsonWriter jsonWriter;
    /**
     * Keyed by exact runtime class, because lookup uses getClass(); a subclass of a registered
     * class does not match.
     */
    public final HashMap objectEncoders;
    /**
     * Also keyed by exact runtime class; these encoders write a bare value rather than an object.
     */
    public final HashMap valueEncoders;
    public final FallbackEncoder fallbackEncoder;
    /**
     * When true, encodeField leaves out null-valued fields entirely, name included; when false it
     * writes the name followed by null.
     */
    public final boolean ignoreNullValues;

    public JsonObjectEncoderContext(Writer writer, HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.active = true;
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Writes one JSON value for obj and returns this for chaining. Arrays, collections and maps
     * recurse through encodeValue or encodeField, so nested data is written depth first. The
     * checks run in a fixed order, so a registered encoder for an enum class is used before the
     * enum fallback.
     */
    public final JsonObjectEncoderContext encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.jsonWriter;
        // A bare null is written as JSON null whatever ignoreNullValues says; that flag applies
        // only to named fields.
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            // A byte array becomes one Base64 string, not a JSON array; NO_WRAP keeps it on one
            // line, e.g. bytes {1, 2, 3} become "AQID".
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkActive();
                jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            // Arrays of other types become JSON arrays: int, long, double and boolean elements are
            // written directly, and object elements recurse so each one gets the full type
            // dispatch.
            jsonWriter.beginArray();
            int index = 0;
            if (obj instanceof int[]) {
                int[] ints = (int[]) obj;
                int length = ints.length;
                for (; index < length; index++) {
                    jsonWriter.value(ints[index]);
                }
            } else if (obj instanceof long[]) {
                long[] longs = (long[]) obj;
                int length = longs.length;
                for (; index < length; index++) {
                    long value = longs[index];
                    checkActive();
                    jsonWriter.value(value);
                }
            } else if (obj instanceof double[]) {
                double[] doubles = (double[]) obj;
                int length = doubles.length;
                for (; index < length; index++) {
                    jsonWriter.value(doubles[index]);
                }
            } else if (obj instanceof boolean[]) {
                boolean[] booleans = (boolean[]) obj;
                int length = booleans.length;
                for (; index < length; index++) {
                    jsonWriter.value(booleans[index]);
                }
            } else if (obj instanceof Number[]) {
                Number[] numbers = (Number[]) obj;
                int length = numbers.length;
                for (; index < length; index++) {
                    encodeValue(numbers[index]);
                }
            } else {
                // Each element of any remaining array goes through encodeValue on its own, so
                // nested arrays become nested JSON arrays.
                Object[] objects = (Object[]) obj;
                int length = objects.length;
                for (; index < length; index++) {
                    encodeValue(objects[index]);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        // The output array keeps the collection's iteration order.
        if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            jsonWriter.beginArray();
            for (Object element : collection) {
                encodeValue(element);
            }
            jsonWriter.endArray();
            return this;
        }
        // Entries are written as object members through encodeField, so ignoreNullValues also
        // drops map entries whose value is null.
        if (obj instanceof Map) {
            Map map = (Map) obj;
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // A non-String key fails this cast and is reported as an EncodingException
                    // naming the key and its class; entries written before it remain in the
                    // writer.
                    String name = (String) key;
                    encodeField(entry.getValue(), name);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                            key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        Class<?> cls = obj.getClass();
        // The encoder only adds fields: this method writes the surrounding braces itself.
        DataEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(cls);
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        Class<?> cls2 = obj.getClass();
        // A value encoder writes a single value through this context, with no braces around it.
        DataEncoder valueEncoder = (ValueTypeEncoder) this.valueEncoders.get(cls2);
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        // A non-enum object with no registered encoder goes to the fallback encoder after an
        // opening brace; this branch always ends by throwing, so it never returns normally.
        if (!(obj instanceof Enum)) {
            jsonWriter.beginObject();
            this.fallbackEncoder.encode(obj, this);
            throw null;
        }
        // An enum that implements NumberedEnum is written as its number, e.g. a constant whose
        // getNumber() is 2 becomes 2; other enums are written as their constant name in a string.
        if (obj instanceof NumberedEnum) {
            int number = ((NumberedEnum) obj).getNumber();
            checkActive();
            jsonWriter.value(number);
        } else {
            String name = ((Enum) obj).name();
            checkActive();
            jsonWriter.value(name);
        }
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldName fieldName, double d) throws IOException {
        String str = fieldName.name;
        checkActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(d);
        return this;
    }

    /**
     * Takes the value first and the name second. With ignoreNullValues set, a null obj writes
     * nothing at all, not even the name; otherwise it writes name: null. A non-null value goes
     * through encodeValue's full type dispatch.
     */
    public final JsonObjectEncoderContext encodeField(Object obj, String name) throws IOException {
        boolean ignoreNullValues = this.ignoreNullValues;
        JsonWriter jsonWriter = this.jsonWriter;
        if (ignoreNullValues) {
            if (obj != null) {
                checkActive();
                jsonWriter.name(name);
                encodeValue(obj);
            }
            return this;
        }
        checkActive();
        jsonWriter.name(name);
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            encodeValue(obj);
        }
        return this;
    }

    /**
     * Throws IllegalStateException rather than IOException, so a caller that catches only
     * IOException will not catch this failure.
     */
    public final void checkActive() throws IOException {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public final ObjectEncoderContext add(FieldName fieldName, int i) throws IOException {
        String str = fieldName.name;
        checkActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(i);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldName fieldName, long j) throws IOException {
        String str = fieldName.name;
        checkActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(j);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldName fieldName, Object obj) throws IOException {
        encodeField(obj, fieldName.name);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldName fieldName, boolean z) throws IOException {
        String str = fieldName.name;
        checkActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(z);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        checkActive();
        this.jsonWriter.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        checkActive();
        this.jsonWriter.value(z);
        return this;
    }
}
