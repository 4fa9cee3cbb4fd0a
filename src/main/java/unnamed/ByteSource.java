package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Byte input read either from a fixed array range or from a stream that
 * fills a bounded buffer.
 */
public interface ByteSource
{
    /**
     * Stream mode starts empty at offset 0 and fills as reads proceed. Array mode has no stream
     * and reads only ofs to ofs + len.
     */
    public static class BufferedByteSource
        implements ByteSource
    {
        public final InputStream _in;

        public final byte[] _buffer;

        public final int _bufferedStart;

        // pointer to read and bounds for next byte
        public int _ptr, _bufferedEnd;

        public BufferedByteSource(InputStream in, byte[] buffer) {
            this._in = in;
            this._buffer = buffer;
            this._bufferedStart = 0;
            this._bufferedEnd = this._ptr = 0;
        }

        public BufferedByteSource(byte[] buffer, int ofs, int len) {
            this._in = null;
            this._buffer = buffer;
            this._ptr = ofs;
            this._bufferedStart = ofs;
            this._bufferedEnd = ofs + len;
        }

        /**
         * Returns true while unread bytes remain. Returns false when an array source is used up,
         * the stream ends, or the buffer is full.
         */
        public final boolean fill() throws IOException
        {
            if (_ptr < _bufferedEnd) { // already have something
                return true;
            }
            if (_in == null) { // block source
                return false;
            }
            // New bytes are appended at _ptr without moving data, so everything read must fit in
            // the buffer.
            int max = _buffer.length - _ptr;
            if (max < 1) { // filled up pre-allocated buffer
                return false;
            }
            // No movement of data needed
            int count = _in.read(_buffer, _ptr, max);
            if (count > 0) { // let's ensure bounds are updated here
                _bufferedEnd += count;
                return true;
            }
            return false;
        }

        /**
         * Throws EOFException rather than returning a marker once fill() can supply nothing more.
         */
        public final byte readByte() throws IOException
        {
            if (_ptr >= _bufferedEnd) {
                if (!fill()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Failed auto-detect: could not read more than ");
                    sb.append(_ptr);
                    sb.append(" bytes (max buffer size: ");
                    sb.append(_buffer.length);
                    sb.append(")");
                    throw new EOFException(sb.toString());
                }
            }
            return _buffer[_ptr++];
        }
    }
}
