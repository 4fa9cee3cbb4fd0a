/*
 * Serves samples for one track group of an HLS stream wrapper, reading from one sample queue that
 * the wrapper owns. bindSampleQueue must run once before reads: it maps the track group to a queue
 * index and claims that queue by setting its enabled flag, or it stores a sentinel when no queue
 * can be used. readData, skipData, isReady and maybeThrowError then branch on that index, and all
 * of them read the wrapper's shared state: its sample queues, enabled flags, pending-reset status
 * and list of media chunks. readData also trims chunks from the front of that list and reports
 * format changes through the wrapper's event dispatcher.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.hls.SampleQueueMappingException;
import com.google.common.primitives.Ints;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

@Deprecated
public final class HlsTrackSampleStream implements SampleSource {
    /**
     * Other streams can share this wrapper too; this stream writes to its sampleQueuesEnabled
     * flags, its mediaChunks list and its downstreamTrackFormat.
     */
    public final HlsStreamWrapper sampleStreamWrapper;
    public final int trackGroupIndex;
    // -1: not bound yet, -2: mapping failed, -3: track has no sample queue
    public int sampleQueueIndex = -1;

    public HlsTrackSampleStream(HlsStreamWrapper sampleStreamWrapper, int trackGroupIndex) {
        this.sampleStreamWrapper = sampleStreamWrapper;
        this.trackGroupIndex = trackGroupIndex;
    }

    @Override
    public final boolean isReady() {
        // A -3 track reports ready at once; otherwise readiness needs a bound queue, no pending
        // reset and a true result from the queue's u given loadingFinished.
        if (this.sampleQueueIndex != -3) {
            return hasSampleQueue() && !this.sampleStreamWrapper.isPendingReset() && this.sampleStreamWrapper.sampleQueues[this.sampleQueueIndex].u(this.sampleStreamWrapper.loadingFinished);
        }
        return true;
    }

    @Override
    public final void maybeThrowError() throws IOException {
        int index = this.sampleQueueIndex;
        HlsStreamWrapper sampleStreamWrapper = this.sampleStreamWrapper;
        // A failed mapping shows up here as SampleQueueMappingException, built from the track
        // group's first entry after ensurePrepared has run.
        if (index == -2) {
            sampleStreamWrapper.ensurePrepared();
            throw new SampleQueueMappingException(sampleStreamWrapper.trackGroups.a(this.trackGroupIndex).e[0].v);
        } else if (index == -1) {
            sampleStreamWrapper.maybeThrowLoadError();
        } else if (index != -3) {
            sampleStreamWrapper.maybeThrowLoadError();
            sampleStreamWrapper.sampleQueues[index].w();
        }
    }

    public final void bindSampleQueue() {
        // Binding twice, or after a sentinel was stored, fails this check; the wrapper is prepared
        // before its mapping array is read.
        Checks.checkState(this.sampleQueueIndex == -1);
        HlsStreamWrapper wrapper = this.sampleStreamWrapper;
        wrapper.ensurePrepared();
        int[] queueIndices = wrapper.trackGroupToSampleQueueIndex;
        int trackGroup = this.trackGroupIndex;
        int queueIndex = queueIndices[trackGroup];
        // The group has no queue: optional groups get -3, which isReady treats as ready and which
        // readData answers with -4, while other groups get -2, which makes maybeThrowError throw.
        if (queueIndex == -1) {
            this.sampleQueueIndex = wrapper.optionalTrackGroups.contains(wrapper.trackGroups.a(trackGroup)) ? -3 : -2;
            return;
        }
        boolean[] enabled = wrapper.sampleQueuesEnabled;
        // One stream at most can claim a queue: the first binder sets the flag and keeps the
        // index, and a later binder of the same queue gets -2. For example, with
        // trackGroupToSampleQueueIndex {0, -1, 2}, binding group 2 sets sampleQueuesEnabled[2] and
        // stores 2, while a second stream for group 2 stores -2.
        if (!enabled[queueIndex]) {
            enabled[queueIndex] = true;
            this.sampleQueueIndex = queueIndex;
        } else {
            this.sampleQueueIndex = -2;
        }
    }

    public final boolean hasSampleQueue() {
        int index = this.sampleQueueIndex;
        // True for any index other than the three sentinels.
        return (index == -1 || index == -3 || index == -2) ? false : true;
    }

    @Override
    public final int readData(SampleFormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int readFlags) {
        if (this.sampleQueueIndex == -3) {
            // The -3 case sets flag 4 on the buffer and returns -4 without touching any queue.
            decoderInputBuffer.f(4);
            return -4;
        } else if (hasSampleQueue()) {
            int queueIndex = this.sampleQueueIndex;
            HlsStreamWrapper wrapper = this.sampleStreamWrapper;
            // While a reset is pending nothing is read and -3 is returned; skipData returns 0 in
            // the same case.
            if (wrapper.isPendingReset()) {
                return -3;
            }
            ArrayList<HlsSegmentChunk> mediaChunks = wrapper.mediaChunks;
            if (!mediaChunks.isEmpty()) {
                // The loop stops at size - 1, so the last chunk is kept even when no enabled queue
                // matches; with three unmatched chunks, discardToIndex ends at 2 and only the last
                // chunk remains.
                int discardToIndex = 0;
                // Stop at the first chunk whose uid belongs to an enabled sample queue.
                chunkLoop:
                while (discardToIndex < mediaChunks.size() - 1) {
                    int chunkUid = mediaChunks.get(discardToIndex).uid;
                    int length = wrapper.sampleQueues.length;
                    for (int j = 0; j < length; j++) {
                        if (wrapper.sampleQueuesEnabled[j] && wrapper.sampleQueues[j].y() == chunkUid) {
                            break chunkLoop;
                        }
                    }
                    discardToIndex++;
                }
                ListEditing.removeRange(mediaChunks, 0, discardToIndex);
                HlsSegmentChunk chunk = mediaChunks.get(0);
                com.google.android.exoplayer2.l chunkFormat = chunk.trackFormat;
                // Each new chunk format is reported once; storing it in downstreamTrackFormat
                // stops the next read of the same chunk from reporting it again.
                if (!chunkFormat.equals(wrapper.downstreamTrackFormat)) {
                    com.google.android.exoplayer2.source.i.a dispatcher = wrapper.eventDispatcher;
                    dispatcher.a(wrapper.trackType, chunkFormat, chunk.trackSelectionReason, chunk.trackSelectionData, chunk.startTimeUs);
                }
                wrapper.downstreamTrackFormat = chunkFormat;
            }
            // A leading chunk that is not yet published blocks reading for every queue, and -3 is
            // returned.
            if (!mediaChunks.isEmpty() && !mediaChunks.get(0).published) {
                return -3;
            }
            int result = wrapper.sampleQueues[queueIndex].z(formatHolder, decoderInputBuffer, readFlags, wrapper.loadingFinished);
            // Only a -5 result carries a new format in formatHolder; the getClass call throws
            // NullPointerException if that format is missing.
            if (result == -5) {
                com.google.android.exoplayer2.l format = (com.google.android.exoplayer2.l) formatHolder.format;
                format.getClass();
                // For the primary queue, d combines the format with that of the chunk whose uid
                // matches the queue's y value, or with upstreamTrackFormat when no chunk in the
                // list matches.
                if (queueIndex == wrapper.primarySampleQueueIndex) {
                    int sourceId = Ints.l(wrapper.sampleQueues[queueIndex].y());
                    int chunkIndex = 0;
                    while (chunkIndex < mediaChunks.size() && mediaChunks.get(chunkIndex).uid != sourceId) {
                        chunkIndex++;
                    }
                    com.google.android.exoplayer2.l chunkTrackFormat;
                    if (chunkIndex < mediaChunks.size()) {
                        chunkTrackFormat = mediaChunks.get(chunkIndex).trackFormat;
                    } else {
                        chunkTrackFormat = wrapper.upstreamTrackFormat;
                        chunkTrackFormat.getClass();
                    }
                    format = format.d(chunkTrackFormat);
                }
                formatHolder.format = format;
            }
            return result;
        } else {
            return -3;
        }
    }

    @Override
    public final int skipData(long positionUs) {
        if (hasSampleQueue()) {
            int queueIndex = this.sampleQueueIndex;
            HlsStreamWrapper wrapper = this.sampleStreamWrapper;
            if (wrapper.isPendingReset()) {
                return 0;
            }
            com.google.android.exoplayer2.source.n sampleQueue = wrapper.sampleQueues[queueIndex];
            // The queue's r gives the count to skip toward positionUs, before any cap.
            int skipCount = sampleQueue.r(positionUs, wrapper.loadingFinished);
            ArrayList<HlsSegmentChunk> mediaChunks = wrapper.mediaChunks;
            HlsSegmentChunk lastChunk = null;
            if (mediaChunks != null) {
                if (!mediaChunks.isEmpty()) {
                    lastChunk = (HlsSegmentChunk) ListAccess.getFromEnd(1, mediaChunks);
                }
            } else {
                Iterator<HlsSegmentChunk> it = mediaChunks.iterator();
                if (it.hasNext()) {
                    while (it.hasNext()) {
                        lastChunk = it.next();
                    }
                }
            }
            // If the newest chunk is unpublished, the cap makes skipping stop before that chunk's
            // first sample in this queue: with r giving 10, getFirstSampleIndex 40 and p() 35,
            // only 5 are skipped.
            if (lastChunk != null && !lastChunk.published) {
                skipCount = Math.min(skipCount, lastChunk.getFirstSampleIndex(queueIndex) - sampleQueue.p());
            }
            // The capped count is both applied to the queue and returned.
            sampleQueue.D(skipCount);
            return skipCount;
        }
        return 0;
    }
}
