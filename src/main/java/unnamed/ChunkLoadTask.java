/*
 * Describes one chunk load as an abstract Loader.d. The constructor captures the request, its
 * format, the track selection reason and data, and the media time span, all in final fields. Each
 * instance takes its id from the shared LoadTaskIds counter, so every construction consumes the
 * next value.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.Loader;

@Deprecated
public abstract class ChunkLoadTask implements Loader.d {
    public final CountingDataSource dataSource;
    public final com.google.android.exoplayer2.upstream.a dataSpec;
    public final int type;
    public final com.google.android.exoplayer2.l format;
    public final int trackSelectionReason;
    public final Object trackSelectionData;
    public final long startTimeUs;
    public final long endTimeUs;
    public final long loadTaskId;

    public ChunkLoadTask(
        UpstreamDataSource dataSource,
        com.google.android.exoplayer2.upstream.a dataSpec,
        int type,
        com.google.android.exoplayer2.l format,
        int trackSelectionReason,
        Object trackSelectionData,
        long startTimeUs,
        long endTimeUs) {
        // The caller's source is wrapped rather than stored, so subclasses only ever see the
        // CountingDataSource.
        this.dataSource = new CountingDataSource(dataSource);
        this.dataSpec = dataSpec;
        this.type = type;
        this.format = format;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.loadTaskId = LoadTaskIds.nextId.getAndIncrement();
    }
}
