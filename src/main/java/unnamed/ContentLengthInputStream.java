/*
 * An InputStream bounded by contentLength, with consumed counting the bytes taken so far. Reads
 * report end (-1) once consumed reaches contentLength, and any read after close throws
 * IOException. close drains what is left by reading to the end, and skip reads and discards bytes
 * instead of seeking.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class ContentLengthInputStream extends InputStream {
    public long consumed;
    /**
     * Upper bound on bytes this stream hands out; consumed is compared against it.
     */
    public final long contentLength;
    public boolean closed = false;

    // The input buffer is only checked, not kept.
    public ContentLengthInputStream(LineInputBuffer inputbuffer, long contentLength) {
        this.consumed = 0L;
        ArgChecks.l(inputbuffer, "Session input buffer");
        ArgChecks.k(contentLength);
        this.contentLength = contentLength;
        this.consumed = 0L;
    }

    @Override
    public final int available() throws IOException {
        // Always 0, so callers cannot learn the remaining length from available().
        return 0;
    }

    @Override
    public final void close() throws IOException {
        if (!this.closed) {
            try {
                // Only drains when content remains, reading 2048-byte chunks until read reports
                // end.
                if (this.consumed < this.contentLength) {
                    byte[] buffer = new byte[2048];
                    do {
                    } while (read(buffer, 0, 2048) >= 0);
                }
            } finally {
                // Set even when draining throws, so a second close does not try again.
                this.closed = true;
            }
        }
    }

    @Override
    public final int read() throws IOException {
        if (this.closed) {
            throw new IOException("Attempted read from closed stream.");
        } else if (this.consumed >= this.contentLength) {
            return -1;
        } else {
            throw null;
        }
    }

    @Override
    public final long skip(long n) throws IOException {
        if (n <= 0) {
            return 0;
        }
        byte[] buffer = new byte[2048];
        // Never skips past the content end: with n = 5000, contentLength 3000 and consumed 0, min
        // is 3000, read as 2048 then 952.
        long min = Math.min(n, this.contentLength - this.consumed);
        long skipped = 0;
        while (min > 0) {
            long chunk = (long) 2048;
            int read = read(buffer, 0, (int) Math.min(chunk, min));
            // Stops early if the stream ends before the requested count, so the result can be less
            // than min.
            if (read == -1) {
                break;
            }
            long count = (long) read;
            skipped += count;
            min -= count;
        }
        return skipped;
    }

    @Override
    public final int read(byte[] bytes, int off, int len) throws IOException {
        if (this.closed) {
            throw new IOException("Attempted read from closed stream.");
        } else if (this.consumed >= this.contentLength) {
            return -1;
        } else {
            throw null;
        }
    }

    @Override
    public final int read(byte[] bytes) throws IOException {
        return read(bytes, 0, bytes.length);
    }
}
