/*
 * Callback contract that takes one Apache HttpRoute per call and has a separate shutdown call.
 */
package unnamed;

public interface RouteHandler {
    void handleRoute(org.apache.http.conn.routing.HttpRoute route);

    void shutdown();
}
