/*
 * Caches in a static AtomicReference whether the barcode module is bundled locally, as
 * DynamiteModule's local version reports it.
 */
package unnamed;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Whether ML Kit's barcode scanning runs thick, with its module bundled in the app, rather than
 * thin, through Google Play services; found once and then kept.
 */
public final class ClientMode {
    private static final AtomicReference<Boolean> thick = new AtomicReference<>();

    private ClientMode() {
    }

    public static boolean isThick() {
        Boolean known = thick.get();
        if (known != null) {
            return known;
        }
        // A local version above 0 means the module is present in the app; 0 means it is not
        // bundled.
        boolean bundled = DynamiteModule.getLocalVersion(MlKitContext.getInstance().getApplicationContext(), "com.google.mlkit.dynamite.barcode") > 0;
        // Concurrent first calls may each run the check; each stores the same answer.
        thick.set(bundled);
        return bundled;
    }
}
