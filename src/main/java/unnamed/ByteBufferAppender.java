/*
 * Appends every remaining byte of a ByteBuffer to the array of a ByteArrayBuffer2, growing the
 * array when needed, while holding the target's monitor. A null or empty buffer leaves the target
 * unchanged, and reading advances the source buffer's position by the number of bytes copied.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.function.BiConsumer;

public final class ByteBufferAppender implements BiConsumer {

    @Override
    public final void accept(Object obj, Object obj2) {
        ByteArrayBuffer2 target = (ByteArrayBuffer2) obj;
        ByteBuffer byteBuffer = (ByteBuffer) obj2;
        // Locking the target makes this append exclusive with any other code that synchronizes on
        // the same target, so count and buffer are read and updated together.
        synchronized (target) {

            if (byteBuffer != null) {
                int remaining = byteBuffer.remaining();
                if (remaining != 0) {
                    byte[] current = target.buffer;
                    int length = current.length;
                    int count = target.count;
                    int required = count + remaining;

                    // Detects int overflow of count + remaining.
                    if (((count ^ required) & (remaining ^ required)) < 0) {
                        IllegalStateException exception = new IllegalStateException("Required capacity is greater than Integer.MAX_VALUE.");
                        ByteArrayBuffer2.LOG.logThrowableAsError(exception);
                        throw exception;
                    }

                    if (length < required) {
                        // The new capacity is the larger of double the old length and the size
                        // required. With length 16, count 10 and remaining 20, required is 30 and
                        // double is 32, so the array grows to 32. With remaining 40, required is
                        // 50, which exceeds 32, so it grows to 50.
                        int doubleCapacity = length << 1;
                        if (doubleCapacity - required >= 0) {
                            required = doubleCapacity;
                        }

                        // A negative value here means the doubled length overflowed, so the size
                        // is capped at 2147483639 instead.
                        target.buffer = Arrays.copyOf(current, required < 0 ? 2147483639 : required);
                    }

                    // Bytes land starting at the old count, and count is raised only after the
                    // copy.
                    byteBuffer.get(target.buffer, target.count, remaining);
                    target.count += remaining;
                }
            }
        }
    }
}
