package unnamed;

import org.apache.http.conn.ConnectionPoolTimeoutException;

/**
 * Source of connections. getConnection may block, and can end by interruption or pool timeout.
 */
@Deprecated
public interface ConnectionSource
{

    /**
     * Gets a connection.
     */
    ConnectionHandle getConnection() throws InterruptedException, ConnectionPoolTimeoutException;

    /**
     * Shuts down the source.
     */
    void shutdown();

}
