/*
 * Delivers a stored playback error to an event recorder: invoke casts its argument to
 * EventRecorder and calls onPlayerError. The event type given to the constructor is not kept.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackException;

public final class PlaybackErrorConsumer implements Bundler.BundleCreator {
  public final PlaybackException error;

  public PlaybackErrorConsumer(EventRecorder.EventType eventType, PlaybackException playbackException) {
    this.error = playbackException;
  }

  @Override
  public final void invoke(Object obj) {
    EventRecorder event = (EventRecorder) obj;
    event.onPlayerError(this.error);
  }
}
