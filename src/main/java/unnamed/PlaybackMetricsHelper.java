/*
 * Writes a dropped video frame count into a PlaybackMetrics builder.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsHelper {
    public static void setDroppedFrames(PlaybackMetrics.Builder metricsBuilder, int droppedFrames) {
        metricsBuilder.setVideoFramesDropped(droppedFrames);
    }
}
