/*
 * Implements three unrelated callbacks on one stateless object. A JSON reader fills a
 * ParameterConfigBuilder from one object, and a bundle reader rebuilds an o field by field. A
 * listener hook only casts its argument. Nested rollout data goes through readConfig, which fails
 * unless both of its ids are present. Unknown JSON names are skipped, so extra fields are
 * tolerated.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.exoplayer2.f;
import com.google.android.exoplayer2.o;
import com.google.android.exoplayer2.w;

import java.io.IOException;

/**
 * Reads parameter configurations from JSON and rebuilds metadata objects from bundles.
 */
public final class ParameterConfigConverter implements Serializer.JsonDeserializer, Bundler.Listener, f.a {
    @Override
    public Object deserialize(JsonReader input) throws IOException {
        ParameterConfig.ParameterConfigBuilder builder = new ParameterConfig.ParameterConfigBuilder();
        input.beginObject();
        while (input.hasNext()) {
            switch (input.nextName()) {
                case "parameterKey": {
                    String parameterKey = input.nextString();
                    // JsonReader.nextString throws on a JSON null rather than returning null, so
                    // this check only keeps a null from ever reaching the builder.
                    if (parameterKey == null) {
                        throw new NullPointerException("Null parameterKey");
                    }
                    builder.parameterKey = parameterKey;
                    break;
                }
                case "rolloutVariant":
                    builder.rolloutVariant = readConfig(input);
                    break;
                case "templateVersion":
                    // nextLong accepts a number or a numeric string and throws
                    // NumberFormatException when the value does not fit a long.
                    builder.templateVersion = input.nextLong();
                    // Marks the template version as set.
                    builder.presentFields |= 1;
                    break;
                case "parameterValue": {
                    String parameterValue = input.nextString();
                    if (parameterValue == null) {
                        throw new NullPointerException("Null parameterValue");
                    }
                    builder.parameterValue = parameterValue;
                    break;
                }
                // Skips the whole value of any other name, nested objects and arrays included, so
                // the loop stays aligned on the next name.
                default:
                    input.skipValue();
                    break;
            }
        }
        input.endObject();
        return builder.build();
    }

    /**
     * Reads one nested object and consumes it up to endObject even when it then fails. Both ids
     * must be present; for example, an object holding only rolloutId throws IllegalStateException
     * built from the text " variantId".
     */
    private static RolloutVariant readConfig(JsonReader reader) throws IOException {
        String rollout = null;
        String variant = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "rolloutId":
                    rollout = reader.nextString();
                    if (rollout == null) {
                        throw new NullPointerException("Null rolloutId");
                    }
                    break;
                case "variantId":
                    variant = reader.nextString();
                    if (variant == null) {
                        throw new NullPointerException("Null variantId");
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if (rollout != null && variant != null) {
            return new RolloutVariant(rollout, variant);
        }
        // Each missing name is appended with a leading space, so when both are absent the list
        // reads " rolloutId variantId".
        StringBuilder missing = new StringBuilder();
        if (rollout == null) {
            missing.append(" rolloutId");
        }
        if (variant == null) {
            missing.append(" variantId");
        }
        throw new IllegalStateException(StringUtil.concat(missing, "Missing required properties:"));
    }

    @Override
    public f c(Bundle bundle) {
        o.a builder = new o.a();
        builder.a = bundle.getCharSequence(o.B0);
        builder.b = bundle.getCharSequence(o.C0);
        builder.c = bundle.getCharSequence(o.D0);
        builder.d = bundle.getCharSequence(o.E0);
        builder.e = bundle.getCharSequence(o.F0);
        builder.f = bundle.getCharSequence(o.G0);
        builder.g = bundle.getCharSequence(o.H0);
        byte[] byteArray = bundle.getByteArray(o.K0);
        String optionalIntKey = o.d1;
        // Kept boxed so a missing key stays null rather than becoming 0.
        Integer optionalInt = bundle.containsKey(optionalIntKey) ? Integer.valueOf(bundle.getInt(optionalIntKey)) : null;
        // Clones the array so the builder does not share storage with the bundle.
        builder.j = byteArray != null ? (byte[]) byteArray.clone() : null;
        builder.k = optionalInt;
        builder.l = (Uri) bundle.getParcelable(o.L0);
        builder.x = bundle.getCharSequence(o.W0);
        builder.y = bundle.getCharSequence(o.X0);
        builder.z = bundle.getCharSequence(o.Y0);
        builder.C = bundle.getCharSequence(o.b1);
        builder.D = bundle.getCharSequence(o.c1);
        builder.E = bundle.getCharSequence(o.e1);
        builder.G = bundle.getBundle(o.h1);
        String key = o.I0;
        // Nested bundles are passed to w.c.c and the result cast to w; a key that maps to a null
        // bundle leaves the field unset.
        if (bundle.containsKey(key)) {
            Bundle nested = bundle.getBundle(key);
            if (nested != null) {
                builder.h = (w) w.c.c(nested);
            }
        }
        key = o.J0;
        if (bundle.containsKey(key)) {
            Bundle nested = bundle.getBundle(key);
            if (nested != null) {
                builder.i = (w) w.c.c(nested);
            }
        }
        key = o.M0;
        if (bundle.containsKey(key)) {
            builder.m = bundle.getInt(key);
        }
        key = o.N0;
        if (bundle.containsKey(key)) {
            builder.n = bundle.getInt(key);
        }
        key = o.O0;
        if (bundle.containsKey(key)) {
            builder.o = bundle.getInt(key);
        }
        key = o.g1;
        if (bundle.containsKey(key)) {
            builder.p = bundle.getBoolean(key);
        }
        key = o.P0;
        if (bundle.containsKey(key)) {
            builder.q = bundle.getBoolean(key);
        }
        key = o.Q0;
        if (bundle.containsKey(key)) {
            builder.r = bundle.getInt(key);
        }
        key = o.R0;
        if (bundle.containsKey(key)) {
            builder.s = bundle.getInt(key);
        }
        key = o.S0;
        if (bundle.containsKey(key)) {
            builder.t = bundle.getInt(key);
        }
        key = o.T0;
        if (bundle.containsKey(key)) {
            builder.u = bundle.getInt(key);
        }
        key = o.U0;
        if (bundle.containsKey(key)) {
            builder.v = bundle.getInt(key);
        }
        key = o.V0;
        if (bundle.containsKey(key)) {
            builder.w = bundle.getInt(key);
        }
        key = o.Z0;
        if (bundle.containsKey(key)) {
            builder.A = bundle.getInt(key);
        }
        key = o.a1;
        if (bundle.containsKey(key)) {
            builder.B = bundle.getInt(key);
        }
        key = o.f1;
        if (bundle.containsKey(key)) {
            builder.F = bundle.getInt(key);
        }
        return new o(builder);
    }

    @Override
    public void invoke(Object listener) {
        // Only the listener's type is checked; there is nothing to deliver.
        ((EventRecorder) listener).getClass();
    }
}
