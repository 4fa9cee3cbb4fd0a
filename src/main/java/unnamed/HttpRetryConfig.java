/*
 * Holds a connection manager and a retry handler along with a logger for this class. The retry
 * handler is passed to Args.notNull before any field is set; the connection manager is stored
 * unchecked.
 */
package unnamed;

import android.org.apache.commons.logging.Log;
import android.org.apache.commons.logging.LogFactory;

public final class HttpRetryConfig {

    public final Log log;
    public final ConnectionManager connectionManager;
    public final RetryHandler retryHandler;

    public HttpRetryConfig(ConnectionManager connectionManager, RetryHandler retryHandler) {
        this.log = LogFactory.getLog(HttpRetryConfig.class);

        Args.notNull(retryHandler, "HTTP request retry handler");
        this.connectionManager = connectionManager;
        this.retryHandler = retryHandler;
    }
}
