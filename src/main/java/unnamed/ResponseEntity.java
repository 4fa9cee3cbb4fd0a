/*
 * Describes a response body: its content stream, encoding and type headers, length, chunked,
 * repeatable and streaming flags, and writing it to an output stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ResponseEntity {

    InputStream getContent() throws IOException, UnsupportedOperationException;

    EntityHeader getContentEncoding();

    long getContentLength();

    EntityHeader getContentType();

    boolean isChunked();

    boolean isRepeatable();

    boolean isStreaming();

    void writeTo(OutputStream outStream) throws IOException;

}
