/*
 * Static helpers for building a barcode event record and for string assembly, plus an event
 * callback. Two helpers append to a caller's StringBuilder and return its full content, while the
 * other two build new strings from parts.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfa;
import com.microsoft.graph.requests.GroupRequestBuilder;

public final class RequestUrlHelper2 implements ListenerRegistry.Event {
    /**
     * i is passed to zza of a new zzfa, and the zzb result becomes the builder's options before
     * build.
     */
    public static BarcodeEventRecord buildBarcodeOptions(int i, BarcodeEventRecord.Builder builder) {
        zzfa builder1 = new zzfa();
        builder1.zza(i);
        builder.setOptions(builder1.zzb());
        return builder.build();
    }

    /**
     * sb is not cleared, so existing content stays in front of the URL and str2.
     */
    public static String appendRequestUrl(GroupRequestBuilder builder, String str, StringBuilder sb, String str2) {
        String str3 = builder.getRequestUrlWithAdditionalSegment(str);
        sb.append(str3);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * The prefix str comes first: concatObject(5, "id=") gives "id=5", and a null obj appends
     * "null".
     */
    public static String concatObject(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        return sb.toString();
    }

    /**
     * E.g. concatParts("(", 3, ", ", 4, ")") gives "(3, 4)".
     */
    public static String concatParts(String str, int i, String str2, int i2, String str3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        sb.append(i2);
        sb.append(str3);
        return sb.toString();
    }

    @Override
    public void invoke(Object obj) {
        // Only checks the listener's type and that it is not null
        ((PlaybackAnalyticsListener) obj).getClass();
    }
}
