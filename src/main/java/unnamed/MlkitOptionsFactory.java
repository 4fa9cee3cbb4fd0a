/*
 * Builds zzbc values through a zzay builder that is given the passed int. The second overload
 * first puts delegate into hashMap, keyed by the annotation type of the annotation argument, so
 * the caller's map changes.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;

import java.util.Collections;
import java.util.HashMap;

public final class MlkitOptionsFactory {
    public static zzbc create(int i) {
        zzay builder = new zzay();
        builder.zza(i);
        return builder.zzb();
    }

    public static zzbc create(zzbc annotation, final HashMap hashMap, zzbc delegate, final HashMap hashMap2, final int i) {
        hashMap.put(annotation.annotationType(), delegate);
        Collections.unmodifiableMap(new HashMap(hashMap2));
        zzay builder = new zzay();
        builder.zza(i);
        return builder.zzb();
    }
}
