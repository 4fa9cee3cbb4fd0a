/*
 * Groups unrelated static helpers (typeface creation, an RTP data source for a port, batched map
 * delivery) with three shared marker symbols. It also serves as a FileLookup and FileStore whose
 * put stores nothing and whose get finds nothing.
 */
package unnamed;

import android.graphics.Typeface;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

@Deprecated
public final class MediaUtils implements FileLookup, FileStore {
    public static final MarkerSymbol NULL_MARKER = new MarkerSymbol("NULL", 3);
    public static final MarkerSymbol UNINITIALIZED_MARKER = new MarkerSymbol("UNINITIALIZED", 3);
    public static final MarkerSymbol DONE_MARKER = new MarkerSymbol("DONE", 3);

    /**
     * Returns Typeface.DEFAULT only when i matches 0, the weight equals dt2.e and the name is null
     * or empty. Otherwise it takes DEFAULT as the family for a null name or creates one from the
     * name, then applies fontWeight.b as the weight and the italic flag given by whether i matches
     * 1.
     */
    public static Typeface createTypeface(String str, dt2 fontWeight, int i) {
        if (TypefaceStyle.matches(i, 0) && rn3.a(fontWeight, dt2.e) && (str == null || str.length() == 0)) {
            return Typeface.DEFAULT;
        }
        Typeface family;
        if (str == null) {
            family = Typeface.DEFAULT;
        } else {
            family = Typeface.create(str, 0);
        }
        return Typeface.create(family, fontWeight.b, TypefaceStyle.matches(i, 1));
    }

    public static com.google.android.exoplayer2.upstream.a createRtpDataSource(int i) {
        int sdkInt = AndroidVersion.sdkInt;
        Locale locale = Locale.US;
        return new com.google.android.exoplayer2.upstream.a(Uri.parse("rtp://0.0.0.0:" + i));
    }

    /** Passes the map's entries to the handler in batches of at most 999, reusing one batch map. */
    public static final void invokeInBatches(HashMap hashMap, ActionHandler2 handler) {
        rn3.f(hashMap, "map");
        HashMap batch = new HashMap(999);
        Iterator it = hashMap.keySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            rn3.e(next, "next(...)");
            batch.put(next, hashMap.get(next));
            int i2 = i + 1;
            // Example: 2000 entries give calls with 999, 999 and then 2 entries; the same map is
            // cleared after each call, so the handler must not keep it.
            if (i2 == 999) {
                handler.invoke(batch);
                batch.clear();
                i = 0;
            } else {
                i = i2;
            }
        }
        // Delivers the remainder; an empty map causes no call at all.
        if (i > 0) {
            handler.invoke(batch);
        }
    }

    @Override // unnamed.FileStore
    public void put(DigestKey digestKey, CacheWriter writer) {
    }

    @Override // unnamed.FileLookup
    public File get(DigestKey digestKey) {
        return null;
    }
}
