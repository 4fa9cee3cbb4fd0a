package unnamed;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;

public final class MlkitOptionsFactory {
    /**
     * Passes i to a fresh builder and returns what it builds.
     */
    public static zzbc create(int i) {
        zzay builder = new zzay();
        builder.zza(i);
        return builder.zzb();
    }
}
