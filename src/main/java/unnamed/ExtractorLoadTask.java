/*
 * Loads one chunk by feeding bytes from a data source into an extractor. It stops when the
 * extractor returns anything other than 0 or when the task is canceled. loadPosition records
 * progress, so a later load call reopens the source from that point, and the extractor is
 * initialized only when no progress exists yet. cancelLoad may run on another thread, and the
 * volatile flag is checked before each read.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public final class ExtractorLoadTask extends ChunkLoadTask {
    public final ExtractorHolder extractor;
    public long loadPosition;
    public volatile boolean canceled;
    public TrackExtractor.SeekTarget seekTarget;

    public ExtractorLoadTask(
            DataSource dataSource,
            com.google.android.exoplayer2.upstream.a dataSpec,
            com.google.android.exoplayer2.l format,
            int trackSelectionReason,
            Object trackSelectionData,
            ExtractorHolder extractor) {
        super(
                dataSource,
                dataSpec,
                2,
                format,
                trackSelectionReason,
                trackSelectionData,
                -9223372036854775807L,
                -9223372036854775807L);
        this.extractor = extractor;
    }

    @Override
    public final void load() throws IOException {
        // Initialization happens only when nothing has been loaded yet, so a retry after partial
        // progress keeps the extractor's existing state.
        if (loadPosition == 0) {
            extractor.init(seekTarget, -9223372036854775807L, -9223372036854775807L);
        }

        try {
            com.google.android.exoplayer2.upstream.a loadDataSpec = dataSpec.b(loadPosition);
            DefaultExtractorInput input =
                    new DefaultExtractorInput(dataSource, loadDataSpec.e, dataSource.open(loadDataSpec));
            try {
                while (!canceled) {
                    int result = extractor.extractor.read(input, ExtractorHolder.POSITION_HOLDER);
                    // a result of 1 is not allowed here
                    Assertions.checkState(result != 1);
                    // Any result other than 0 ends the loop; a result of 1 has already failed the
                    // assertion above.
                    boolean continueLoading = result == 0;
                    if (!continueLoading) {
                        break;
                    }
                }
            } finally {
                // This sits in finally so progress is saved even when read throws or the loop
                // stops on cancellation, which lets the next load call resume.
                loadPosition = input.position - dataSpec.e;
            }
        } finally {
            // The data source is closed on every exit path, including when opening it throws.
            DataSourceHelper.closeQuietly(dataSource);
        }
    }

    @Override
    public final void cancelLoad() {
        canceled = true;
    }
}
