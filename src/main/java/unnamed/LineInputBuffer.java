package unnamed;

import java.io.IOException;

import org.apache.http.util.CharArrayBuffer;

/**
 * Input buffer for line oriented operations.
 */
public interface LineInputBuffer {

    /**
     * Reads the next byte of data from the input stream.
     *
     * @return the next byte of data, or <code>-1</code> if the end of the
     *         stream is reached.
     * @throws IOException in case of an I/O error
     */
    int read() throws IOException;

    /**
     * Reads some number of bytes from the input stream and stores them into
     * the buffer array <code>b</code>. The number of bytes actually read is
     * returned as an integer.
     *
     * @param b the buffer into which the data is read.
     * @param off The start offset in array <code>b</code>
     * at which the data is written.
     * @param len the maximum number of bytes to read.
     * @return the total number of bytes read into the buffer,
     * or <code>-1</code> if there is no more data because the end of
     * the stream has been reached.
     * @throws IOException in case of an I/O error
     */
    int read(byte[] b, int off, int len) throws IOException;

    /**
     * Reads up to the next newline character of data from the input stream into
     * the given char buffer.
     *
     * @param buffer the output char buffer.
     * @return the total number of bytes read into the buffer or <code>-1</code> if there is
     *  no more data because the end of the stream has been reached
     * @throws IOException in case of an I/O error
     */
    int readLine(CharArrayBuffer buffer) throws IOException;

}
