/*
 * Holds a static URL helper and rebuilds a format object of type l from a Bundle. appendUrlParts
 * gets the request builder's URL with one extra segment and appends it and two more strings to the
 * caller's builder. c reads each field under its own l key constant, falls back to the matching
 * field of the default instance l.A0 when a key is absent, fills an l.a builder and constructs a
 * new l from it.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.l;
import com.microsoft.graph.requests.GroupRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public final class BundleRestorer2 implements ListenerRegistry.IterationFinishedEvent, com.google.android.exoplayer2.f.a, Transformer {
    /**
     * sb is appended to, not cleared, so text already in it stays in front: existing "x" gives "x"
     * + url + str2 + str3, and the whole builder content is returned.
     */
    public static String appendUrlParts(GroupRequestBuilder apiServer, String str, StringBuilder sb, String str2, String str3) {
        String str4 = apiServer.getRequestUrlWithAdditionalSegment(str);
        sb.append(str4);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    @Override
    public void onEvent(Object obj, EventSink eventSink) {
        PlaybackAnalyticsListener listener = (PlaybackAnalyticsListener) obj;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        Conversions.Converter converter = Conversions.DEFAULT;
        return null;
    }

    @Override
    public com.google.android.exoplayer2.f c(Bundle bundle) {
        l.a aVar = new l.a();
        String str = l.B0;
        l lVar = l.A0;
        if (bundle != null) {
            int i = AndroidVersion.sdkInt;
            // The class loader is set before any parcelable is read so that classes such as
            // CommandTypes and ColorDetails can be resolved.
            bundle.setClassLoader(PlayerLibrary.class.getClassLoader());
        }
        // Each string field takes the bundle value when present and the default instance's field
        // when the key is missing or holds null; int, long and float fields get the same fallback
        // through the getter's default argument.
        String string = bundle.getString(str);
        if (string == null) {
            string = lVar.b;
        }
        aVar.a = string;
        String string2 = bundle.getString(l.C0);
        if (string2 == null) {
            string2 = lVar.c;
        }
        aVar.b = string2;
        String string3 = bundle.getString(l.D0);
        if (string3 == null) {
            string3 = lVar.d;
        }
        aVar.c = string3;
        aVar.d = bundle.getInt(l.E0, lVar.e);
        aVar.e = bundle.getInt(l.F0, lVar.g);
        aVar.f = bundle.getInt(l.G0, lVar.k);
        aVar.g = bundle.getInt(l.H0, lVar.n);
        String string4 = bundle.getString(l.I0);
        if (string4 == null) {
            string4 = lVar.q;
        }
        aVar.h = string4;
        CommandTypes commandTypes = (CommandTypes) bundle.getParcelable(l.J0);
        if (commandTypes == null) {
            commandTypes = lVar.r;
        }
        aVar.i = commandTypes;
        String string5 = bundle.getString(l.K0);
        if (string5 == null) {
            string5 = lVar.t;
        }
        aVar.j = string5;
        String string6 = bundle.getString(l.L0);
        if (string6 == null) {
            string6 = lVar.v;
        }
        aVar.k = string6;
        aVar.l = bundle.getInt(l.M0, lVar.x);
        // Byte arrays are stored one per key, named by the N0 key, "_" and the index in base 36,
        // so index 10 uses suffix "a". The loop stops at the first missing key, so a gap ends the
        // list and any later arrays are not read.
        ArrayList arrayList = new ArrayList();
        int i2 = 0;
        while (true) {
            StringBuilder sb = new StringBuilder();
            sb.append(l.N0);
            sb.append("_");
            sb.append(Integer.toString(i2, 36));
            byte[] byteArray = bundle.getByteArray(sb.toString());
            if (byteArray == null) {
                break;
            }
            arrayList.add(byteArray);
            i2++;
        }
        aVar.m = arrayList;
        // This parcelable and the byte array under V0 have no fallback from the default instance
        // and stay null when absent.
        aVar.n = (com.google.android.exoplayer2.drm.a) bundle.getParcelable(l.O0);
        aVar.o = bundle.getLong(l.P0, lVar.B);
        aVar.p = bundle.getInt(l.Q0, lVar.C);
        aVar.q = bundle.getInt(l.R0, lVar.D);
        aVar.r = bundle.getFloat(l.S0, lVar.H);
        aVar.s = bundle.getInt(l.T0, lVar.L);
        aVar.t = bundle.getFloat(l.U0, lVar.M);
        aVar.u = bundle.getByteArray(l.V0);
        aVar.v = bundle.getInt(l.W0, lVar.X);
        Bundle bundle2 = bundle.getBundle(l.X0);
        // A nested bundle under X0 is turned into ColorDetails through its CREATOR; without one
        // the builder's w is not assigned.
        if (bundle2 != null) {
            aVar.w = (ColorDetails) ColorDetails.CREATOR.c(bundle2);
        }
        aVar.x = bundle.getInt(l.Y0, lVar.Z);
        aVar.y = bundle.getInt(l.Z0, lVar.r0);
        aVar.z = bundle.getInt(l.a1, lVar.s0);
        aVar.A = bundle.getInt(l.b1, lVar.t0);
        aVar.B = bundle.getInt(l.c1, lVar.u0);
        aVar.C = bundle.getInt(l.d1, lVar.v0);
        aVar.D = bundle.getInt(l.f1, lVar.w0);
        aVar.E = bundle.getInt(l.g1, lVar.x0);
        aVar.F = bundle.getInt(l.e1, lVar.y0);
        return new l(aVar);
    }
}
