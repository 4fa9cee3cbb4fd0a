/*
 * Holds an in-memory request body. setBody records the array length as the Content-Length header
 * and wraps the bytes in a publisher stored in body. The static initializer builds a logging
 * context from a map that is always empty, so the computed context is the empty string.
 */
package unnamed;

import com.azure.core.implementation.logging.DefaultLogger;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.slf4j.helpers.NOPLogger;

public final class ByteArrayRequestBody {

    // sets up the class logger with an empty global context; nothing is kept
    static {
        String name = ByteArrayRequestBody.class.getName();
        Map map = Collections.emptyMap();
        if (LoggerLookup.getLogger(name) instanceof NOPLogger) {
            new DefaultLogger(name);
        }
        LogSerializer serializer = LoggingEventWriter.SERIALIZER;
        String context;
        if (CoreHelpers.isNullOrEmpty(map)) {
            context = "";
        } else {
            StringBuilder builder = new StringBuilder(map.size() * 20);
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                LoggingEventWriter.appendKeyValue((String) entry.getKey(), entry.getValue(), builder);
                builder.append(",");
            }
            // Removes the comma appended after the last entry, so the context never ends with a
            // separator.
            context = builder.deleteCharAt(builder.length() - 1).toString();
        }
        CoreHelpers.isNullOrEmpty(context);
    }

    public reactor.core.publisher.b<ByteBuffer> body;

    public RequestHeaders headers;

    /**
     * headers must be set before this is called. A 5-byte array sets Content-Length to "5", and
     * the array is handed to ByteBufferSupplier, which feeds the ByteArrayPublisher.
     */
    public final void setBody(byte[] data) {
        String contentLength = String.valueOf((long) data.length);
        headers.set("Content-Length", contentLength);
        ByteBufferSupplier source = new ByteBufferSupplier(data);
        int bufferSize = reactor.core.publisher.b.b_3;
        body = reactor.core.publisher.b.h(new ByteArrayPublisher<>(source));
    }
}
