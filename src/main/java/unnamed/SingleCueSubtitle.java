/*
 * A cue timeline with a single event at time 0. Every time returns the same cue list, and no index
 * lookup finds a cue.
 */
package unnamed;

import java.util.List;

@Deprecated
public final class SingleCueSubtitle implements CueTimeline {
  public final List<Cue> cues;

  public SingleCueSubtitle(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public final List<Cue> getCues(long timeUs) {
    return this.cues;
  }

  @Override
  public final long getCueTimeUs(int index) {
    // Every index maps to 0, consistent with the single event that getEventTimeCount reports.
    return 0;
  }

  @Override
  public final int getEventTimeCount() {
    return 1;
  }

  @Override
  public final int getIndexOfCueAt(long timeUs) {
    // -1 for every time, however large or small.
    return -1;
  }
}
