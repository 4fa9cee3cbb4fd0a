/*
 * Small player helpers: a hash step, a presized three-part concatenation, restoring an rx0 from a
 * Bundle, and a listener callback that reports a timeout as an unexpected playback error.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;

public final class PlaybackBundleHelper implements com.google.android.exoplayer2.f.a, z24.a {

    /**
     * Computes (Long.hashCode(value) + offset) * multiplier, so value 5, offset 1 and multiplier
     * 31 give 186.
     */
    public static int combineHash(long value, int offset, int multiplier) {
        return (Long.hashCode(value) + offset) * multiplier;
    }

    public static String concat(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    @Override
    public final com.google.android.exoplayer2.f c(Bundle bundle) {
        // Absent int keys read as -1, and an absent byte array reads as null.
        return new rx0(bundle.getInt(rx0.n, -1), bundle.getInt(rx0.p, -1), bundle.getInt(rx0.q, -1), bundle.getByteArray(rx0.r));
    }

    @Override
    public final void invoke(Object obj) {
        ((com.google.android.exoplayer2.t.b) obj).b(ExoPlaybackException.createForUnexpected(new ExoTimeoutException(1), 1003));
    }
}
