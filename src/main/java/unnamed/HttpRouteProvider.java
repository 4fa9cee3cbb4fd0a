package unnamed;

/**
 * Deprecated; adds only a route accessor to ClientConnection.
 */
@Deprecated
public interface HttpRouteProvider extends ClientConnection {
    /** Returns the route of this connection. */
    org.apache.http.conn.routing.a getRoute();
}
