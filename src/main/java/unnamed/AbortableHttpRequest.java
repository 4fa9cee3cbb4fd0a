/*
 * Request contract giving its method name, target URI and an aborted flag.
 */
package unnamed;

import java.net.URI;

public interface AbortableHttpRequest extends HttpRequestWrapper {
    String getMethod();

    URI getURI();

    boolean isAborted();
}
