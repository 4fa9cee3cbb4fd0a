package unnamed;

import java.io.IOException;

import org.apache.http.util.CharArrayBuffer;

/**
 * An output buffer for HTTP data.
 */
public interface HttpOutputBuffer {
    /**
     * Writes the given number of bytes to the buffer.
     * @param b the bytes.
     * @param off the offset within the buffer to start from.
     * @param len the number of bytes to write.
     */
    void writeBytes(byte[] b, int off, int len) throws IOException;

    /**
     * Writes a String to the buffer.
     * @param s the String to write.
     */
    void writeString(String s) throws IOException;

    /**
     * Writes the given character buffer to the buffer.
     * @param buffer the character buffer.
     */
    void writeCharBuffer(CharArrayBuffer buffer) throws IOException;

    /**
     * Writes the given byte to the buffer.
     */
    void writeByte(int b) throws IOException;

    /**
     * Flushes the contents of the buffer.
     */
    void flush() throws IOException;
}
