/*
 * Binary-search seeker for MPEG transport streams. The inner searcher peeks a window of bytes at
 * the current input position and walks 188-byte packets for the configured PID. It converts each
 * PTS through the timestamp adjuster and reports where the target time lies relative to that
 * window. The outer class only forwards its arguments to BinarySearchSeeker.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public final class TsSeekMap extends BinarySearchSeeker {

    public static final class TsPtsSearcher implements BinarySearchSeeker.TimestampSearcher {
        public final ParsableByteArray scratchBuffer;
        public final TimestampAdjuster timestampAdjuster;
        public final int pid;

        public TsPtsSearcher(int pid, TimestampAdjuster timestampAdjuster) {
            this.pid = pid;
            this.timestampAdjuster = timestampAdjuster;
            this.scratchBuffer = new ParsableByteArray();
        }

        @Override
        public final void onSeekFinished() {
            // Swaps in the shared empty array, so the last search's peek buffer is dropped once
            // seeking ends.
            ParsableByteArray parsableByteArray = this.scratchBuffer;
            byte[] bArr = AndroidVersion.EMPTY_BYTE_ARRAY;
            parsableByteArray.getClass();
            parsableByteArray.setData(bArr.length, bArr);
        }

        @Override
        public final BinarySearchSeeker.TimestampSearchResult search(DefaultExtractorInput defaultExtractorInput, long j) throws IOException {
            long position = defaultExtractorInput.position;
            // Peeks at most 112800 bytes (600 packets of 188), or less near the end; with 50000
            // bytes left it reads 50000.
            int min = (int) Math.min(112800L, defaultExtractorInput.length - position);
            ParsableByteArray parsableByteArray = this.scratchBuffer;
            parsableByteArray.ensureCapacity(min);
            defaultExtractorInput.peekFully(parsableByteArray.data, 0, min, false);
            int i = parsableByteArray.limit;
            long j3 = -1;
            long j4 = -1;
            // This sentinel marks that no PTS below the target has been seen yet in the window.
            long j5 = -9223372036854775807L;
            while (parsableByteArray.bytesLeft() >= 188) {
                byte[] bArr = parsableByteArray.data;
                int i2 = parsableByteArray.position;
                int i3 = i2;
                // Find the next packet sync byte (0x47)
                while (true) {
                    if (i3 >= i) {
                        i3 = i;
                        break;
                    } else if (bArr[i3] == 71) {
                        break;
                    } else {
                        i3++;
                    }
                }
                // A packet needs 188 bytes from its sync byte; when none is found, or too few
                // bytes follow it, the scan stops.
                int i4 = i3 + 188;
                if (i4 > i) {
                    break;
                }
                long readPtsFromPacket = TsUtil.readPtsFromPacket(parsableByteArray, i3, this.pid);
                if (readPtsFromPacket != -9223372036854775807L) {
                    long adjustTsTimestamp = this.timestampAdjuster.adjustTsTimestamp(readPtsFromPacket);
                    // A timestamp past the target ends the search. With no earlier timestamp in
                    // the window, it returns that timestamp, type -1 and the window start;
                    // otherwise it returns type 0 and the offset of the last packet that was below
                    // the target.
                    if (adjustTsTimestamp > j) {
                        if (j5 == -9223372036854775807L) {
                            return new BinarySearchSeeker.TimestampSearchResult(adjustTsTimestamp, -1, position);
                        }
                        return new BinarySearchSeeker.TimestampSearchResult(-9223372036854775807L, 0, position + j4);
                    }
                    // A timestamp at or below the target but less than 100000 units before it
                    // returns type 0 with this packet's offset.
                    if (100000 + adjustTsTimestamp > j) {
                        return new BinarySearchSeeker.TimestampSearchResult(-9223372036854775807L, 0, position + i3);
                    }
                    j5 = adjustTsTimestamp;
                    j4 = i3;
                }
                parsableByteArray.setPosition(i4);
                j3 = i4;
            }
            // All timestamps found lay too far before the target, so the last one is returned with
            // type -2 and the offset past the last scanned packet; with no PTS at all, the result
            // is no timestamp in range.
            return j5 != -9223372036854775807L ? new BinarySearchSeeker.TimestampSearchResult(j5, -2, position + j3) : BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
        }
    }

    public TsSeekMap(BinarySearchSeeker.SeekTimestampConverter seekTimestampConverter, BinarySearchSeeker.TimestampSearcher timestampSearcher, long j, long j2, long j3, long j4, long j5, int i) {
        super(seekTimestampConverter, timestampSearcher, j, j2, j3, j4, j5, i);
    }
}
