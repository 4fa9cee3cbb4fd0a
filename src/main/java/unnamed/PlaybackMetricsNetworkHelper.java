/*
 * Writes a network transfer duration, in milliseconds, onto the PlaybackMetrics builder passed in.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsNetworkHelper {
    public static void setNetworkTransferDuration(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setNetworkTransferDurationMillis(durationMillis);
    }
}
