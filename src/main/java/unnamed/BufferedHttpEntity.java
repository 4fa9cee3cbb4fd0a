package unnamed;

import android.org.apache.http.util.ByteArrayBuffer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A wrapping entity that buffers data from the wrapped entity.
 */
public final class BufferedHttpEntity extends EntityWrapper {

    public final byte[] bufferedContent;

    /**
     * Creates a new buffered entity wrapper. The content of the wrapped
     * entity is read and stored into a byte array, unless it is
     * {@link HttpBody#isRepeatable repeatable} and has a known length.
     *
     * @param entity the {@link HttpBody} to buffer.
     */
    public BufferedHttpEntity (final HttpBody entity) throws IOException {
        super(entity);
        // Content is copied only when it cannot be re-read or its length is unknown. A repeatable
        // entity with a known length is passed through unbuffered.
        if (!entity.isRepeatable() || entity.getContentLength() < 0) {
            byte[] buffered = null;
            final InputStream content = entity.getContent();
            // A null content stream leaves bufferedContent null, so every method then delegates to
            // the wrapped entity.
            if (content != null) {
                try {
                    // Rejects lengths above Integer.MAX_VALUE before the int cast. An unknown
                    // length of -1 passes this check.
                    Checks.check("HTTP entity too large to be buffered in memory", entity.getContentLength() <= 2147483647L);
                    int length = (int) entity.getContentLength();
                    // A known length is preallocated exactly. An unknown length starts at 4096
                    // bytes and grows as chunks arrive.
                    final ByteArrayBuffer buffer = new ByteArrayBuffer(length < 0 ? 4096 : length);
                    final byte[] chunk = new byte[4096];
                    int read;
                    while ((read = content.read(chunk)) != -1) {
                        buffer.append(chunk, 0, read);
                    }
                    buffered = buffer.toByteArray();
                } finally {
                    // The stream is closed even when reading or the size check throws.
                    content.close();
                }
            }
            this.bufferedContent = buffered;
        } else {
            this.bufferedContent = null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public final boolean isChunked() {
        // Buffered content is never chunked. Unbuffered content reports whatever the wrapped
        // entity does.
        return (this.bufferedContent == null) && this.wrapped.isChunked();
    }

    /** {@inheritDoc} */
    @Override
    public final long getContentLength() {
        final byte[] buffer = this.bufferedContent;
        if (buffer != null) {
            // The real buffered size replaces the declared length. A declared -1 followed by 10
            // bytes read reports 10.
            return buffer.length;
        }
        return this.wrapped.getContentLength();
    }

    /**
     * {@inheritDoc}
     * <p>
     * The method returns an input stream over the buffer if the content
     * was buffered, and the wrapped entity's content otherwise.
     */
    @Override
    public final InputStream getContent() throws IOException {
        final byte[] buffer = this.bufferedContent;
        if (buffer != null) {
            return new ByteArrayInputStream(buffer);
        }
        return this.wrapped.getContent();
    }

    /**
     * {@inheritDoc}
     * <p>
     * The method always returns true.
     */
    @Override
    public final boolean isRepeatable() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean isStreaming() {
        // Buffered content is never streaming.
        return (this.bufferedContent == null) && this.wrapped.isStreaming();
    }

    /** {@inheritDoc} */
    @Override
    public final void writeTo(final OutputStream outstream) throws IOException {
        final byte[] buffer = this.bufferedContent;
        if (buffer != null)
            outstream.write(buffer);
        else
            this.wrapped.writeTo(outstream);
    }

}
