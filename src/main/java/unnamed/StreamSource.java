/*
 * Interface for a source that opens an InputStream, which may throw IOException, and reports an
 * int length.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface StreamSource extends v, vh3 {
    InputStream openStream() throws IOException;

    int length();
}
