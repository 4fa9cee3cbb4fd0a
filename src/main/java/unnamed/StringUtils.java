/*
 * Static helpers that build strings through a StringBuilder, plus one that records an annotation
 * value in a map and returns a built object.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfa;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfe;

import java.util.Collections;
import java.util.HashMap;

public final class StringUtils {

    /**
     * Appends to the caller's builder and returns all of its contents: a builder holding "a" with
     * 5 and "x" gives "a5x".
     */
    public static String appendLongAndString(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Example: ("w=", 3, "/", 4, "") builds "w=3/4"; the builder is returned unfinished.
     */
    public static StringBuilder buildStringBuilder(String prefix, int first, String middle, int second, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(suffix);
        return builder;
    }

    public static String concat3(String first, String second, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static zzfe buildAnnotation(zzfe annotationType, HashMap hashmap, zzfe annotationValue, HashMap hashmap2, int val) {
        // Changes the caller's map, keyed by the annotation type of annotationType.
        hashmap.put(annotationType.annotationType(), annotationValue);
        Collections.unmodifiableMap(new HashMap<>(hashmap2));
        // The returned object is built from val alone.
        zzfa builder = new zzfa();
        builder.zza(val);
        return builder.zzb();
    }
}
