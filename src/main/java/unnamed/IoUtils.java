/*
 * Static byte, stream and descriptor helpers: hex encoding, quiet closing, widening an array to
 * long[], bounded and unbounded copying through 8192-byte buffers, and thin pass-throughs to
 * MediaMetadataRetriever and android.system.Os.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public final class IoUtils {

    /**
     * Each byte becomes two lowercase hex digits, with negative bytes read as unsigned, so {0x0A,
     * (byte) 0xFF} gives "0aff". An empty array gives an empty string, and null throws
     * NullPointerException.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i]));
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception e) {
        }
    }

    /**
     * An int[] is copied into a new long[] with sign-extended values, so -1 stays -1. A long[] is
     * returned as the same array, and any other input, null included, gives null.
     */
    public static long[] toLongArray(Serializable obj) {
        if (obj instanceof int[]) {
            final int[] array = (int[]) obj;
            long[] longArray = new long[array.length];
            for (int i = 0; i < array.length; i++)
                longArray[i] = array[i];
            return longArray;
        } else {
            return obj instanceof long[] ? (long[]) obj : null;
        }
    }

    /**
     * Copies exactly count bytes in chunks of at most 8192, so count 20000 reads 8192, 8192, then
     * 3616. Any read that returns fewer bytes than asked throws, even if more would follow later.
     * A count of zero or less copies nothing.
     */
    public static void copyBytes(ff2.b source, ff2.c target, int count) throws IOException {
        final byte[] buf = new byte[8192];
        while (count > 0) {
            int numToRead = Math.min(count, buf.length);
            int numRead = source.read(buf, 0, numToRead);
            if (numRead != numToRead) {
                throw new IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.");
            }

            count -= numRead;
            target.write(buf, 0, numRead);
        }
    }

    /**
     * Reads until end of stream; neither stream is closed or flushed here.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        final byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }

    public static final class MediaRetrieverCompat {

        public static void setDataSourceCompat(MediaMetadataRetriever retriever, MediaDataSource dataSource) {
            retriever.setDataSource(dataSource);
        }
    }

    public static final class FileDescriptorCompat {

        public static void closeFd(FileDescriptor fd) throws ErrnoException {
            Os.close(fd);
        }

        public static FileDescriptor duplicateFd(FileDescriptor fd) throws ErrnoException {
            return Os.dup(fd);
        }

        public static long seekFd(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            return Os.lseek(fd, offset, whence);
        }
    }
}
