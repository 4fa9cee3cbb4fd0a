/*
 * Maps a target host, request and context to a value from the connection routing package, or
 * throws HttpException.
 */
package unnamed;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;

public interface RoutePlanner {
    org.apache.http.conn.routing.a planRoute(HttpHost httpHost, HttpRequestWrapper request, RequestContext context) throws HttpException;
}
