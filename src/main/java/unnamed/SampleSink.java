/*
 * Receives a stream's duration, its track formats, timed samples and a presentation time range;
 * queueSample may throw ParserException.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

public interface SampleSink {

  void setDuration(long durationUs);

  void addTrack(MediaFormatHolder mediaFormatHolder, int streamIndex);

  void queueSample(SampleBuffer sampleBuffer, long samplePresentationTimeUs, int inputBufferSize, boolean isEncrypted) throws ParserException;

  void setPositionRange(long startAdjustedPresentationTimeUs, long endPresentationTimeUs);
}
