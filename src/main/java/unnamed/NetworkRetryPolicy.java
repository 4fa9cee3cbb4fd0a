/*
 * Holds retry settings: a maximum retry count and a set of exception classes stored as
 * non-retryable. The defaults are three retries, and the shared DEFAULT instance uses them.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import javax.net.ssl.SSLException;

public final class NetworkRetryPolicy implements RetryHandler {

    public static final NetworkRetryPolicy DEFAULT = new NetworkRetryPolicy();

    public final int maxRetries;

    public final HashSet nonRetryableExceptions;

    public NetworkRetryPolicy() {
        // Three retries, with mode 0.
        this(3, 0);
    }

    public NetworkRetryPolicy(int maxRetries, int mode) {
        // The four classes are interrupted I/O, unknown host, connection and SSL failures. Copying
        // them into a HashSet would store any duplicate only once.
        Collection collection = Arrays.asList(new Class[]{InterruptedIOException.class, UnknownHostException.class,
                ConnectException.class, SSLException.class});
        this.maxRetries = maxRetries;
        this.nonRetryableExceptions = new HashSet();

        for (Class exceptionClass : (Collection<Class>) collection) {
            this.nonRetryableExceptions.add(exceptionClass);
        }

    }
}
