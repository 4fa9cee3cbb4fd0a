/*
 * Declares a single bulk read into a region of a caller-supplied byte buffer.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface ByteReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
