/*
 * Produces an object's encoded byte form; encoding may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface Encodable {
    byte[] getEncoded() throws IOException;
}
