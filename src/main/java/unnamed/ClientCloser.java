/*
 * Adapts a z83 to Closeable so that closing it shuts the connection down; HttpClientFactory2 adds
 * one to each client it builds.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class ClientCloser implements Closeable {
    
    public final z83 connection;
    
    public ClientCloser(z83 connmgr) {
        super();
        this.connection = connmgr;
    }
    
    @Override
    public void close() throws IOException {
        this.connection.shutdown();
    }
    
}
