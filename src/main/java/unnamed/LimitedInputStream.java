/*
 * Caps reads and skips to the limit given to the last mark. remaining starts at that limit, and
 * every read, skip and array read is clamped to it and then lowers it; reset lifts the cap.
 * Between mark and reset, reads return -1 and skips return 0 once the limit is used up.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {

	// Integer.MIN_VALUE means no mark is set and reads are not limited.
	public int remaining = Integer.MIN_VALUE;

	public LimitedInputStream(final SourceInputStream wrapped) {
		super(wrapped);
	}

	@Override
    public int available() throws IOException {
		return this.remaining == Integer.MIN_VALUE ? super.available() :
                Math.min(this.remaining, super.available());
	}

	/**
	 * Returns -1 when the cap is spent and the cap when asked for more, otherwise the request
	 * itself; with remaining 3, asking for 10 gives 3.
	 */
	public final long clampLength(final long desiredLength) {
		if (this.remaining == 0) {
            return -1;
        } else if (this.remaining != Integer.MIN_VALUE && desiredLength > this.remaining) {
            return this.remaining;
        }
		return desiredLength;
	}

	public final void consumeBytes(final long len) {
		// A -1 result means end of stream and consumes nothing.
		if (this.remaining != Integer.MIN_VALUE && len != -1) {
            this.remaining -= (int) len;
        }
	}

	@Override
    public synchronized void mark(final int readLimit) {
		super.mark(readLimit);
		this.remaining = readLimit;
	}

	@Override
    public int read() throws IOException {
		if (clampLength(1) == -1) {
            return -1;
        }
		final int value = super.read();
		consumeBytes(1L);
		return value;
	}

	@Override
    public synchronized void reset() throws IOException {
		super.reset();
		this.remaining = Integer.MIN_VALUE;
	}

	@Override
    public long skip(final long n) throws IOException {
		final long len = clampLength(n);
		if (len == -1) {
            return 0;
        }
		final long consumed = super.skip(len);
		consumeBytes(consumed);
		return consumed;
	}

	@Override
    public int read(final byte[] b, final int off, int len) throws IOException {
		len = (int) clampLength(len);
		if (len == -1) {
            return -1;
        }
		final int consumed = super.read(b, off, len);
		consumeBytes(consumed);
		return consumed;
	}

}
