/*
 * Deprecated read-only view over one TrackGroup that gives each index's format, support level and
 * track type, its length, and a Format's index.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroup;

@Deprecated
public interface TrackGroupCollection {
    TrackGroup getTrackGroup();

    com.google.android.exoplayer2.Format getFormat(int index);

    int getFormatSupport(int index);

    int length();

    int indexOf(com.google.android.exoplayer2.Format format);

    int getTrackType(int index);
}
