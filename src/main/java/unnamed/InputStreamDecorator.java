/*
 * Wraps an input stream in another stream, and may throw while setting it up.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamDecorator {
    InputStream wrap(InputStream stream) throws IOException;
}
