/*
 * Callback that processes a request item within a context and may throw HTTP or I/O exceptions.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpException;

public interface HttpProcessor {
    void process(ItemModel request, RequestContext context) throws HttpException, IOException;
}
