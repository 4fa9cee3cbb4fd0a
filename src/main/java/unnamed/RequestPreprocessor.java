/*
 * Processes an outgoing request using the given attribute store, and may throw HttpException or
 * IOException.
 */
package unnamed;

import android.org.apache.http.HttpException;

import java.io.IOException;

public interface RequestPreprocessor {
    void process(OutgoingRequest request, DelegatingAttributeStore context)
            throws HttpException, IOException;
}
