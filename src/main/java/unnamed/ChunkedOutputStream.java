package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that collects written bytes in a 2048-byte buffer. No sink is attached, so
 * handing buffered data on (a full buffer, an oversized write, flush or close) fails with a
 * {@link NullPointerException}.
 */
public final class ChunkedOutputStream extends OutputStream {

  /** Buffer for incomplete frames */
  public final byte[] buffer = new byte[2048];

  /** Offset into the buffer */
  public int count = 0;

  /** Has the finishing chunk been sent yet? */
  public boolean finished = false;

  /** Is the stream closed */
  public boolean closed = false;

  /**
   * Creates a new chunked output stream. The given buffer is not kept.
   *
   * @param output the stream to wrap
   */
  public ChunkedOutputStream(HttpOutputBuffer output) {
  }

  /**
   * Fails if the buffer holds data, since there is no sink to transfer it to.
   */
  public void flushBuffer() throws IOException {
    // Returns quietly only when nothing is buffered; any buffered byte ends in
    // NullPointerException.
    if (count > 0) {
      Integer.toHexString(count);
      throw new NullPointerException();
    }
  }

  /**
   * Closes output stream.
   */
  @Override
  public void close() throws IOException {
    // closed is set before anything can throw, so only the first close throws and later calls do
    // nothing.
    if (!closed) {
      closed = true;
      if (!finished) {
        flushBuffer();
        throw new NullPointerException();
      }
      throw new NullPointerException();
    }
  }

  @Override
  public void flush() throws IOException {
    flushBuffer();
    // flush always throws, even with an empty buffer.
    throw new NullPointerException();
  }

  @Override
  public void write(int b) throws IOException {
    if (closed) {
      throw new IOException("Attempted write to closed stream.");
    }
    buffer[count] = (byte) b;
    count++;
    // Reaching 2048 bytes calls flushBuffer, which throws because count is then positive.
    if (count == buffer.length) {
      flushBuffer();
    }
  }

  @Override
  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    if (closed) {
      throw new IOException("Attempted write to closed stream.");
    }
    // Bytes are buffered only if at least one slot stays free; for example, with count 2000, any
    // len of 48 or more throws.
    if (len >= buffer.length - count) {
      Integer.toHexString(count + len);
      throw new NullPointerException();
    } else {
      System.arraycopy(b, off, buffer, count, len);
      count += len;
    }
  }

}
