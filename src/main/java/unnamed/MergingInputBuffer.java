/*
 * Decoder input buffer that concatenates the data of several incoming buffers into its own, in
 * batches of up to maxMergeCount. tryMerge either accepts a buffer, appending its remaining bytes
 * and recording its timestamp, or returns false and leaves this buffer unchanged. Calling h starts
 * a new batch.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;

@Deprecated
public final class MergingInputBuffer extends DecoderInputBuffer {

    /** Maximum number of frames that can be merged. */
    public int maxMergeCount;

    /** Number of frames currently merged. */
    public int mergedCount;

    /** Timestamp of the most recently merged frame. */
    public long lastTimestamp;

    public MergingInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }

    /** Resets the buffer to its initial state. */
    @Override
    public final void h() {
        super.h();
        // Clearing mergedCount makes the next tryMerge treat its buffer as the first of a batch.
        mergedCount = 0;
    }

    public final boolean tryMerge(DecoderInputBuffer buffer) {
        // An incoming buffer for which g is true with any of these three arguments fails the
        // checks before anything is merged.
        Assertions.checkArgument(!buffer.g(1073741824));
        Assertions.checkArgument(!buffer.g(268435456));
        Assertions.checkArgument(!buffer.g(4));
        // Limits apply from the second buffer on. With maxMergeCount 32, the call made after 32
        // merges returns false. A buffer is also refused when its g(Integer.MIN_VALUE) differs
        // from this buffer's, or when its bytes would push this.d's position past 3072000.
        if (mergedCount > 0) {
            if (mergedCount >= maxMergeCount
                    || buffer.g(Integer.MIN_VALUE)
                    != g(Integer.MIN_VALUE)) {
                return false;
            }
            ByteBuffer byteBuffer = buffer.d;
            if (byteBuffer != null
                    && this.d != null
                    && this.d.position() + byteBuffer.remaining()
                    > 3072000) {
                return false;
            }
        }
        // Only the first buffer of a batch copies its g field, and it sets b to 1 when buffer.g(1)
        // holds. Any merged buffer for which g(Integer.MIN_VALUE) holds then overwrites b with
        // Integer.MIN_VALUE.
        if (mergedCount++ == 0) {
            g = buffer.g;
            if (buffer.g(1)) {
                b = 1;
            }
        }
        if (buffer.g(Integer.MIN_VALUE)) {
            b = Integer.MIN_VALUE;
        }
        ByteBuffer data = buffer.d;
        if (data != null) {
            // j receives the incoming byte count before put copies the bytes, and put also moves
            // data's position to its limit.
            j(data.remaining());
            this.d.put(data);
        }
        lastTimestamp = buffer.g;
        return true;
    }

}
