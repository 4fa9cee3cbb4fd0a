/*
 * Writes a media duration, in milliseconds, onto the PlaybackMetrics builder passed in.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsMediaHelper {
    public static void setMediaDuration(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setMediaDurationMillis(durationMillis);
    }
}
