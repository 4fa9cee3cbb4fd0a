/*
 * Contract for working with connection handles against a target: opening, connecting under a
 * timeout, tunnelling, releasing, leasing and shutting down.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface ConnectionOperator {

	void openConnection(ConnectionHandle conn, android.org.apache.http.conn.routing.a target) throws IOException;


	void connectSocket(ConnectionHandle conn, android.org.apache.http.conn.routing.a target,
			int connectTimeout, b93 context) throws IOException;


	void tunnelConnection(ConnectionHandle conn, android.org.apache.http.conn.routing.a target,
			b93 context) throws IOException;


	/**
	 * The validDuration is read in the units given by timeUnit.
	 */
	void releaseConnection(ConnectionHandle conn, Object context,
			long validDuration, TimeUnit timeUnit);


	ConnectionLease requestConnection(
	        android.org.apache.http.conn.routing.a target, Object context);

	void shutdown();

}
