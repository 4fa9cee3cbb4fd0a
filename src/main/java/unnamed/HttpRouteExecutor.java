/*
 * Contract for executing one request over a given route with a context and an abort signal,
 * returning the response.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpException;

public interface HttpRouteExecutor {
    HttpResponse execute(org.apache.http.conn.routing.a route, ExecutionRequest request,
                                 RequestContextWrapper context, AbortSignal abortSignal)
            throws IOException, HttpException;
}
