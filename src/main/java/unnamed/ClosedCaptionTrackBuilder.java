/*
 * Creates one closed-caption output track per supplied caption format. For each format it
 * allocates a track ID, opens a track on the given holder, and checks that the MIME type is
 * CEA-608 or CEA-708. It then sets a new format on the track that copies selected fields of the
 * source format, and stores the track in decoders at the same index.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.List;

@Deprecated
public final class ClosedCaptionTrackBuilder {
  public final List<Format> formats;
  public final SampleTrack[] decoders;

  public ClosedCaptionTrackBuilder(List<Format> closedCaptionFormats) {
    formats = closedCaptionFormats;
    // Sized from the format list, so createTracks fills one slot per format; the list must not
    // shrink afterwards, or formats.get fails.
    decoders = new SampleTrack[closedCaptionFormats.size()];
  }

  public final void createTracks(MediaFormatHolder trackGroup, PayloadReader.TrackIdGenerator idGenerator) {
    int n = 0;
    while (n < decoders.length) {
      // A fresh ID is generated before each track, so every format gets its own track ID.
      idGenerator.generateNewId();
      idGenerator.checkInitialized();
      SampleTrack track = trackGroup.track(idGenerator.trackId, 3);

      Format format = formats.get(n);
      String mimeType = format.v;
      boolean bl = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
      // A format with any other MIME type fails here, before its track receives a format.
      Assertions.checkArgument("Invalid closed caption MIME type provided: " + mimeType, bl);
      String id = format.b;
      // When the source format carries no ID, the generator's current format ID is used instead.
      if (id == null) {
        idGenerator.checkInitialized();
        id = idGenerator.formatId;
      }

      Format.Builder builder = new Format.Builder();
      builder.a = id;
      builder.k = mimeType;
      builder.d = format.e;
      builder.c = format.d;
      builder.C = format.v0;
      builder.m = format.y;
      TrackFormats.setFormat(builder, track);

      decoders[n] = track;
      ++n;
    }
  }
}
