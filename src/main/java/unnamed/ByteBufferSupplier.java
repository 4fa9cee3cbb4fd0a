/*
 * Each get call wraps the held byte array in a new ByteBuffer, which shares the array rather than
 * copying it, and passes the buffer through bq2 to a publisher factory.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.function.Supplier;

public final class ByteBufferSupplier implements Supplier {

    public final byte[] bytes;

    public ByteBufferSupplier(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Object get() {

        ByteBuffer byteBuffer = ByteBuffer.wrap(this.bytes);
        int publisherState = reactor.core.publisher.b.b_3;

        return reactor.core.publisher.b.h(new bq2<>(byteBuffer));
    }
}
