/*
 * Abstract data source exposing a name, format and size, with its content available through
 * getByteChunks and getBuffers. close is final and does nothing, so subclasses cannot add cleanup
 * there.
 */
package unnamed;

import java.io.Closeable;
import java.nio.ByteBuffer;

public abstract class MediaDataSource2 implements Closeable {
    public abstract String getName();

    public abstract RequestHeaders getFormat();

    public abstract int getSize();

    public abstract reactor.core.publisher.n<byte[]> getByteChunks();

    public abstract reactor.core.publisher.b<ByteBuffer> getBuffers();

    @Override
    public final void close() {
    }
}
