/*
 * Gathers unrelated static helpers and two interface methods behind one stateless singleton. Most
 * of the code does arithmetic modulo the 192-bit value in MODULUS, on six 32-bit limbs stored
 * least significant first. multiply and square build a twelve-limb product through BaseExecutor,
 * then call reduce to fold it back to six limbs. getContentLength checks Transfer-Encoding before
 * Content-Length. filterKeys and createQueue share nothing with the rest.
 */
package unnamed;

import android.org.apache.http.HttpException;
import android.org.apache.http.ParseException;
import android.org.apache.http.ProtocolException;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@KeepForSdk
public final class HttpEntityLengthResolver implements EntityLengthStrategy, Provider {
    public static FieldElement fieldElement;
    public static FieldContext fieldContext;
    public static HttpEntityLengthResolver cachedResult;
    public static final HttpEntityLengthResolver INSTANCE = new HttpEntityLengthResolver();
    // Limbs of the modulus 2^192 - 2^32 - 4553, least significant word first.
    public static final int[] MODULUS = {-4553, -2, -1, -1, -1, -1};
    public static final int[] MODULUS_SQUARED = {20729809, 9106, 1, 0, 0, 0, -9106, -3, -1, -1, -1, -1};
    public static final int[] MODULUS_SQUARED_COMPLEMENT = {-20729809, -9107, -2, -1, -1, -1, 9105, 2};

    // Returns -1 when all six limbs are zero, otherwise 0.
    public static int isZeroMask(int[] x) {
        int i = 0;
        for (int i2 = 0; i2 < 6; i2++) {
            i |= x[i2];
        }
        // Setting i to (i >>> 1) | (i & 1) keeps it zero or nonzero as before but clears the sign
        // bit, so subtracting 1 goes negative only for zero. For example, i = 0x80000000 becomes
        // 0x40000000; minus 1 is still positive, so >> 31 gives 0.
        return (((i >>> 1) | (i & 1)) - 1) >> 31;
    }

    /**
     * Keeps the keys whose EntryFlags value has neither hidden nor removed set. It then returns,
     * in the map's iteration order, those keys for which actionHandler2 returns true, casting each
     * key to String.
     */
    public static final ArrayList filterKeys(Map map, ActionHandler2 actionHandler2) {
        NullChecks.checkParameterNotNull(map, "<this>");
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            EntryFlags flags = (EntryFlags) entry.getValue();
            Boolean hidden;
            if (flags != null) {
                hidden = flags.hidden;
            } else {
                hidden = null;
            }
            // A null value leaves hidden null, and it reaches NullChecks.checkNotNull before any
            // flag is read.
            NullChecks.checkNotNull(hidden);
            if (!hidden && !flags.removed) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        Iterable keySet = (Iterable) linkedHashMap.keySet();
        ArrayList arrayList = new ArrayList<>();
        for (Object key : keySet) {
            if ((Boolean) actionHandler2.invoke((String) key)) {
                arrayList.add(key);
            }
        }
        return arrayList;
    }

    /**
     * The product goes to a scratch array, so zz may be the same array as x or y.
     */
    public static void multiply(int[] x, int[] y, int[] zz) {
        int[] tt = new int[12];
        BaseExecutor.multiply(x, y, tt);
        reduce(tt, zz);
    }

    // Folds a twelve-limb product back into six limbs using 2^192 = 2^32 + 4553 (mod p).
    public static void reduce(int[] xx, int[] z) {
        long c = 4553 & 0xffffffffL;
        long xx06 = xx[6] & 0xffffffffL;
        // First pass: each high limb xx[6+i] enters limb i multiplied by 4553 and limb i+1 once
        // (the 2^32 term), with carries chained through t0 to t5.
        long t0 = c * xx06 + (xx[0] & 0xffffffffL);
        int z0 = z[0] = (int) t0;
        long xx07 = xx[7] & 0xffffffffL;
        long t1 = c * xx07 + xx06 + (xx[1] & 0xffffffffL) + (t0 >>> 32);
        int z1 = z[1] = (int) t1;
        long xx08 = xx[8] & 0xffffffffL;
        long t2 = c * xx08 + xx07 + (xx[2] & 0xffffffffL) + (t1 >>> 32);
        int z2 = z[2] = (int) t2;
        long xx09 = xx[9] & 0xffffffffL;
        long t3 = c * xx09 + xx08 + (xx[3] & 0xffffffffL) + (t2 >>> 32);
        int z3 = z[3] = (int) t3;
        long xx10 = xx[10] & 0xffffffffL;
        long t4 = c * xx10 + xx09 + (xx[4] & 0xffffffffL) + (t3 >>> 32);
        z[4] = (int) t4;
        long xx11 = xx[11] & 0xffffffffL;
        long t5 = c * xx11 + xx10 + (xx[5] & 0xffffffffL) + (t4 >>> 32);
        z[5] = (int) t5;
        // The overflow from limb 5, plus xx11's own 2^32 share, again sits at 2^192. It is folded
        // once more into limbs 0 to 3 by the same rule.
        long carry = (t5 >>> 32) + xx11;
        long carryLow = carry & 0xffffffffL;
        long u0 = c * carryLow + (z0 & 0xffffffffL);
        z[0] = (int) u0;
        long carryHigh = carry >>> 32;
        long u1 = c * carryHigh + carryLow + (z1 & 0xffffffffL) + (u0 >>> 32);
        z[1] = (int) u1;
        long u2 = carryHigh + (z2 & 0xffffffffL) + (u1 >>> 32);
        z[2] = (int) u2;
        long u3 = (u2 >>> 32) + (z3 & 0xffffffffL);
        z[3] = (int) u3;
        // Skipping the full comparison when z[5] isn't all ones is enough, because MODULUS's top
        // limb is all ones and any smaller top limb means z is below it.
        if ((u3 >>> 32 == 0L ? 0 : FieldMath.incrementAt(z, 6, 4)) != 0 || z[5] == -1 && BaseExecutor.greaterOrEqual(z, MODULUS)) {
            FieldMath.addWord(z, 6, 4553);
        }
    }

    /**
     * Adds x times (2^32 + 4553), putting x*4553 into limb 0 and x into limb 1. With x = 0, only
     * the final comparison against MODULUS runs.
     */
    public static void addSmall(int[] z, int x) {
        if (x != 0) {
            long xx = x & 0xffffffffL;
            long c0 = (4553 & 0xffffffffL) * xx + (z[0] & 0xffffffffL);
            z[0] = (int) c0;
            long c1 = xx + (z[1] & 0xffffffffL) + (c0 >>> 32);
            z[1] = (int) c1;
            long c2 = (c1 >>> 32) + (0xffffffffL & z[2]);
            z[2] = (int) c2;
            if ((c2 >>> 32 != 0L ? FieldMath.incrementAt(z, 6, 3) : 0) != 0) {
                FieldMath.addWord(z, 6, 4553);
                return;
            }
        }
        if (z[5] != -1 || !BaseExecutor.greaterOrEqual(z, MODULUS)) {
            return;
        }
        FieldMath.addWord(z, 6, 4553);
    }

    public static void square(int[] x, int[] z) {
        int[] tt = new int[12];
        BaseExecutor.square(x, tt);
        reduce(tt, z);
    }

    /**
     * Squares count times, feeding each reduced result back in: count = 3 gives x^8. The first
     * squaring runs before count is checked, so count <= 0 still squares once.
     */
    public static void squareRepeated(int count, int[] x, int[] z) {
        int[] tt = new int[12];
        BaseExecutor.square(x, tt);
        while (true) {
            reduce(tt, z);
            if (--count <= 0) {
                return;
            }
            BaseExecutor.square(z, tt);
        }
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        // A nonzero return from BaseExecutor.subtract signals a borrow: the difference wrapped
        // past zero.
        if (BaseExecutor.subtract(x, y, z) != 0) {
            FieldMath.subtractWord(z, 6, 4553);
        }
    }

    @Override
    public long getContentLength(HttpHeaderSource message) throws HttpException {
        ArgChecks.notNull(message, "HTTP message");

        // With a "Transfer-Encoding" header, -2 is returned for chunked
        // content and -1 for anything else.
        NameValueElement transferEncodingHeader =
                message.getFirstHeader("Transfer-Encoding");
        if (transferEncodingHeader != null) {
            final NamedParameterSource[] transferEncodingElements;
            try {
                transferEncodingElements = transferEncodingHeader.getElements();
            } catch (final ParseException ex) {
                throw new ProtocolException("Invalid Transfer-Encoding " +
                        "header value: " +
                        transferEncodingHeader, ex);
            }
            // The chunked encoding must be the last one
            int size = transferEncodingElements.length;
            // identity is matched against the whole header value, not against each element.
            boolean identity = "identity".equalsIgnoreCase(transferEncodingHeader.getValue());
            if (identity) {
                return  -1;
            } else if (size > 0) {
                String codec = transferEncodingElements[size-1].getName();

                if ("chunked".equalsIgnoreCase(codec)) {
                    return -2;
                }}
            return -1;
        }
        if (message.getFirstHeader("Content-Length") != null) {
            // The last parsable Content-Length header wins.
            final NameValueElement[] contentLengthHeaders = message.getHeaders("Content-Length");
            // Walks the headers from last to first. An unparsable value is skipped in favour of an
            // earlier one, while a negative value stops the search with -1; for example, "12" then
            // "abc" returns 12.
            for (int i = contentLengthHeaders.length - 1; i >= 0; i--) {
                final NameValueElement contentLengthHeader = contentLengthHeaders[i];
                try {
                    long l = Long.parseLong(contentLengthHeader.getValue());
                    if (l >= 0) {
                        return l;
                    }
                    break;
                } catch (final NumberFormatException ignore) { /*fall loop*/ }

            }
            return -1;
        }
        // The length is not known
        return -1;
    }

    @Override
    public Object createQueue() {
        // Each call returns a new, empty queue.
        return new ArrayDeque<>();
    }
}
