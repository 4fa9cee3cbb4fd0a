/*
 * Deprecated contract for handing out connections per route, with a scheme registry and shutdown.
 */
package unnamed;

@Deprecated
public interface HttpConnectionManager {

  SchemeRegistry getSchemeRegistry();

  void shutdown();

  ConnectionSource requestConnection(org.apache.http.conn.routing.a route, Object state);
}
