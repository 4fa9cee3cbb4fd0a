/*
 * Holds a 1024-byte array and a count that starts at zero, plus one logger shared by the class.
 */
package unnamed;

import com.azure.core.util.logging.ClientLogger;

public final class ByteArrayBuffer2 {
    public static final ClientLogger LOG = new ClientLogger(ByteArrayBuffer2.class);

    public byte[] buffer;
    public int count;

    public ByteArrayBuffer2() {
        this.buffer = new byte[1024];
        this.count = 0;
    }
}
