package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Wrapper class that throws when fewer bytes than the provided length can be read. */
public final class LengthCheckedInputStream extends FilterInputStream {
  public final long expectedLength;
  public int bytesRead;

  /**
   * Creates a new stream that will throw if fewer bytes than {@code length} could be read.
   *
   * @param inputStream The input stream to wrap.
   * @param length The length the input stream should have.
   */
  public LengthCheckedInputStream(InputStream inputStream, long length) {
    super(inputStream);
    expectedLength = length;
  }

  @Override
  public synchronized int available() throws IOException {
    // Reports at least the bytes still expected from the given length.
    return (int) Math.max(expectedLength - bytesRead, super.available());
  }

  /**
   * Non-negative counts add to bytesRead; a negative count (end of stream) throws only while fewer
   * than expectedLength bytes have been read, so reaching the end after the full length is silent.
   */
  public void onBytesRead(int numBytes) throws IOException {
    if (numBytes >= 0) {
      bytesRead += numBytes;
    } else if (expectedLength - bytesRead > 0) {
      throw new IOException(
          "Failed to read all expected data, expected: "
              + expectedLength
              + ", but read: "
              + bytesRead);
    }
  }

  @Override
  public synchronized int read() throws IOException {
    int b = super.read();
    // End of stream becomes -1 and a byte becomes a count of 1, so single-byte reads go through
    // the same check.
    onBytesRead(b >= 0 ? 1 : -1);
    return b;
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    // Goes through the three-argument overload so every bulk read is counted exactly once.
    return read(buffer, 0, buffer.length);
  }

  @Override
  public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    int bytes = super.read(buffer, byteOffset, byteCount);
    onBytesRead(bytes);
    return bytes;
  }
}
