/*
 * Static helpers for little-endian writing to byte streams and arrays, little-endian reading from
 * arrays and streams, fastest-level deflate compression, bounded zlib inflation from a file
 * stream, and a Poly1305 tag built on the 4-byte readers and writers. Four getters each lazily
 * create one shared instance, of a main-thread executor or of one of three singletons, using
 * double-checked locking on their static instance fields. equalsNullable compares objects that may
 * be null. Apart from those static instance fields the methods share no state, and none of them
 * needs calls in a set order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

public final class BinaryUtils {
    /**
     * Keeps only the low 16 bits by casting to char, then writes them low byte first; for example
     * 0x12345 becomes 0x2345 and is written as 0x45, 0x23.
     */
    public static void writeShort(ByteArrayOutputStream stream, int value) throws IOException {
        writeLittleEndian(stream, (long) ((char) value), 2);
    }

    /**
     * Byte i of the output holds bits 8i to 8i+7 of value, so value 0x0102 with byteCount 3 writes
     * 0x02, 0x01, 0x00; bytes of value beyond byteCount are dropped.
     */
    public static void writeLittleEndian(ByteArrayOutputStream stream, long value, int byteCount) throws IOException {
        byte[] bytes = new byte[byteCount];
        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) ((int) ((value >> (index * 8)) & 255));
        }
        stream.write(bytes);
    }

    /**
     * Compresses with Deflater level 1, the fastest setting, producing zlib-wrapped output.
     */
    public static byte[] compress(byte[] data) throws IOException {
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            DeflaterOutputStream deflaterStream = new DeflaterOutputStream(byteStream, deflater);
            try {
                deflaterStream.write(data);
                // Closing the stream finishes the deflater and flushes its last output, which must
                // happen before toByteArray or the result would be cut short; the stream does not
                // end a deflater it was handed, hence the explicit end.
                deflaterStream.close();
                deflater.end();
                return byteStream.toByteArray();
            } catch (Throwable error) {
                deflaterStream.close();
                throw error;
            }
        } catch (Throwable outerError) {
            deflater.end();
            throw outerError;
        }
    }

    /**
     * Combines the four bytes from offset to offset + 3, lowest first, into an unsigned 32-bit
     * value held in a long, so the result is never negative; bytes 0x01 0x00 0x00 0x80 give
     * 0x80000001.
     */
    public static long readLittleEndianInt(int offset, byte[] bytes) {
        return (((long) (bytes[offset + 3] & 255)) << 24) | ((long) (bytes[offset] & 255)) | (((long) (bytes[offset + 1] & 255)) << 8) | (((long) (bytes[offset + 2] & 255)) << 16);
    }

    // Poly1305 authenticator computed with 26-bit limbs
    public static byte[] poly1305Mac(byte[] key, byte[] data) {
        // Only 32-byte keys are accepted: bytes 0-15 give the multiplier r and bytes 16-31 the
        // value added to the final result.
        if (key.length == 32) {
            // Splits r into five 26-bit limbs from overlapping 4-byte reads at offsets 0, 3, 6, 9
            // and 12, shifted right by 0, 2, 4, 6 and 8 bits; the masks also clear the bits that
            // the Poly1305 clamping rule requires.
            long r0 = readLittleEndianInt(0, key) & 0x3ffffffL;
            long r1 = readLittleEndianInt(3, key) >> 2 & 0x3ffff03L;
            long r2 = readLittleEndianInt(6, key) >> 4 & 0x3ffc0ffL;
            long r3 = readLittleEndianInt(9, key) >> 6 & 0x3f03fffL;
            long r4 = readLittleEndianInt(12, key) >> 8 & 0xfffffL;
            // These multiples of five let partial products that reach 2^130 fold back into the low
            // limbs, because 2^130 is congruent to 5 modulo 2^130 - 5.
            long s1 = r1 * 5;
            long s2 = r2 * 5;
            long s3 = r3 * 5;
            long s4 = r4 * 5;
            byte[] block = new byte[17];
            int offset = 0;
            long h0 = 0;
            long h1 = 0;
            long h2 = 0;
            long h3 = 0;
            long h4 = 0;
            // With empty data the loop is skipped, the accumulator stays zero and the tag equals
            // key bytes 16-31.
            while (offset < data.length) {
                int min = Math.min(16, data.length - offset);
                System.arraycopy(data, offset, block, 0, min);
                // A 1 byte follows each chunk: for a full 16-byte chunk it lands in block[16] and
                // adds 2^128, while a shorter last chunk gets the 1 right after its data and zeros
                // after that.
                block[min] = 1;
                if (min != 16) {
                    Arrays.fill(block, min + 1, 17, (byte) 0);
                }
                long t0 = h0 + (readLittleEndianInt(0, block) & 0x3ffffffL);
                long t1 = h1 + (readLittleEndianInt(3, block) >> 2 & 0x3ffffffL);
                long t2 = h2 + (readLittleEndianInt(6, block) >> 4 & 0x3ffffffL);
                long t3 = h3 + (readLittleEndianInt(9, block) >> 6 & 0x3ffffffL);
                // block[16] << 24 places that byte at bit 128 of the accumulator, since limb 4
                // starts at bit 104.
                long t4 = h4 + (readLittleEndianInt(12, block) >> 8 & 0x3ffffffL | block[16] << 24);
                // Multiplies the accumulator by r modulo 2^130 - 5, carrying the bits above 26
                // from each limb into the next.
                long d0 = t4 * s1 + (t3 * s2 + (t2 * s3 + (t1 * s4 + t0 * r0)));
                long d1 = t4 * s2 + (t3 * s3 + (t2 * s4 + (t1 * r0 + t0 * r1))) + (d0 >> 26);
                long d2 = t4 * s3 + (t3 * s4 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (d1 >> 26);
                long d3 = t4 * s4 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (d2 >> 26);
                long d4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (d3 >> 26);
                h4 = d4 & 0x3ffffffL;
                // The carry out of the top limb is multiplied by 5 and added back into limb 0.
                long carry = (d4 >> 26) * 5 + (d0 & 0x3ffffffL);
                h1 = (d1 & 0x3ffffffL) + (carry >> 26);
                offset += 16;
                h2 = d2 & 0x3ffffffL;
                h3 = d3 & 0x3ffffffL;
                h0 = carry & 0x3ffffffL;
            }
            // Full carry propagation leaves h below 2^130, so at most one subtraction of p = 2^130
            // - 5 remains.
            long c2 = h2 + (h1 >> 26);
            long g2 = c2 & 0x3ffffffL;
            long c3 = h3 + (c2 >> 26);
            long g3 = c3 & 0x3ffffffL;
            long c4 = h4 + (c3 >> 26);
            long g4 = c4 & 0x3ffffffL;
            long c0 = (c4 >> 26) * 5 + h0;
            long g0 = c0 & 0x3ffffffL;
            long g1 = (h1 & 0x3ffffffL) + (c0 >> 26);
            // m computes h + 5 - 2^130, that is h - p; 67108864 is 2^26, which removes bit 130
            // from the top limb.
            long m0 = g0 + 5;
            long m1 = g1 + (m0 >> 26);
            long m2 = g2 + (m1 >> 26);
            long m3 = g3 + (m2 >> 26);
            long m4 = g3 == g3 ? g4 + (m3 >> 26) - 67108864L : 0;
            // mask is all ones when m is negative, keeping h, and zero otherwise, choosing h - p;
            // the choice is made with masks rather than branches.
            long mask = m4 >> 63;
            long notMask = ~mask;
            long f1 = g1 & mask | m1 & 0x3ffffffL & notMask;
            long f2 = g2 & mask | m2 & 0x3ffffffL & notMask;
            long f3 = g3 & mask | m3 & 0x3ffffffL & notMask;
            // Packs the five 26-bit limbs into four 32-bit words and adds key bytes 16-31 with
            // carries between words; the last carry is dropped, so the tag is the sum modulo
            // 2^128.
            long out0 = readLittleEndianInt(16, key) + ((g0 & mask | m0 & 0x3ffffffL & notMask | f1 << 26) & 0xffffffffL);
            long out1 = readLittleEndianInt(20, key) + ((f1 >> 6 | f2 << 20) & 0xffffffffL) + (out0 >> 32);
            long out2 = readLittleEndianInt(24, key) + ((f2 >> 12 | f3 << 14) & 0xffffffffL) + (out1 >> 32);
            long out3 = readLittleEndianInt(28, key) + (((m4 & notMask | g4 & mask) << 8 | f3 >> 18) & 0xffffffffL) + (out2 >> 32) & 0xffffffffL;
            byte[] tag = new byte[16];
            writeLittleEndianInt(0, out0 & 0xffffffffL, tag);
            writeLittleEndianInt(4, out1 & 0xffffffffL, tag);
            writeLittleEndianInt(8, out2 & 0xffffffffL, tag);
            writeLittleEndianInt(12, out3, tag);
            return tag;
        }
        throw new IllegalArgumentException("The key length in bytes must be 32.");
    }

    /**
     * Writes the low 32 bits of value, lowest byte first, into offset to offset + 3; higher bits
     * are ignored.
     */
    public static void writeLittleEndianInt(int offset, long value, byte[] bytes) {
        for (int index = 0; index < 4; index++) {
            bytes[offset + index] = (byte) ((int) (value & 255));
            value >>= 8;
        }
    }

    /**
     * Adding the shifted bytes gives the same result as OR because they never overlap; bytes 0x34,
     * 0x12 with byteCount 2 give 0x1234.
     */
    public static long readLittleEndianLong(InputStream stream, int byteCount) throws IOException {
        long result = 0;
        byte[] bytes = readFully(stream, byteCount);
        for (int index = 0; index < byteCount; index++) {
            result += (((long) bytes[index]) & 255) << (index * 8);
        }
        return result;
    }

    /**
     * Loops because read may return fewer bytes than asked; a return of -1 before length bytes
     * arrive throws IllegalStateException, and length 0 returns an empty array without reading.
     */
    public static byte[] readFully(InputStream stream, int length) throws IOException {
        byte[] bytes = new byte[length];
        int offset = 0;
        while (offset < length) {
            int read = stream.read(bytes, offset, length - offset);
            if (read >= 0) {
                offset += read;
            } else {
                throw new IllegalStateException(StringFormatter.append(length, "Not enough bytes to read: "));
            }
        }
        return bytes;
    }

    /**
     * Decompresses zlib data from the stream into an array of exactly uncompressedSize bytes; it
     * succeeds only when exactly compressedSize bytes were read and the inflater reports its end,
     * and otherwise throws IllegalStateException.
     */
    public static byte[] inflate(FileInputStream stream, int compressedSize, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] result = new byte[uncompressedSize];
            byte[] buffer = new byte[2048];
            int totalBytesRead = 0;
            int totalBytesInflated = 0;
            // Stops when the inflater finishes, asks for a preset dictionary, or compressedSize
            // bytes have been read; each 2048-byte chunk replaces the inflater's input.
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                int read = stream.read(buffer);
                if (read >= 0) {
                    inflater.setInput(buffer, 0, read);
                    try {
                        // Output continues after what was already inflated and is capped by the
                        // space left in result.
                        totalBytesInflated += inflater.inflate(result, totalBytesInflated, uncompressedSize - totalBytesInflated);
                        totalBytesRead += read;
                    } catch (DataFormatException e) {
                        throw new IllegalStateException(e.getMessage());
                    }
                } else {
                    throw new IllegalStateException("Invalid zip data. Stream ended after " + totalBytesRead + " bytes. Expected " + compressedSize + " bytes");
                }
            }
            if (totalBytesRead != compressedSize) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + totalBytesRead);
            } else if (inflater.finished()) {
                return result;
            } else {
                throw new IllegalStateException("Inflater did not finish");
            }
        } finally {
            // Ends the inflater on every path, including each exception thrown above.
            inflater.end();
        }
    }

    /**
     * The unlocked read returns an existing instance cheaply, and the recheck inside the lock
     * makes sure only one thread constructs it; the executor is built around a Handler on the main
     * Looper.
     */
    public static MainThreadExecutor getMainThreadExecutor() {
        MainThreadExecutor mainThreadExecutor;
        if (MainThreadExecutorHolder.instance != null) {
            return MainThreadExecutorHolder.instance;
        }
        synchronized (MainThreadExecutorHolder.class) {
            if (MainThreadExecutorHolder.instance == null) {
                MainThreadExecutorHolder.instance = new MainThreadExecutor(new Handler(Looper.getMainLooper()));
            }
            mainThreadExecutor = MainThreadExecutorHolder.instance;
        }
        return mainThreadExecutor;
    }

    /**
     * Same double-checked creation as getMainThreadExecutor, for PrimarySingleton.instance.
     */
    public static PrimarySingleton getPrimarySingleton() {
        PrimarySingleton primarySingleton;
        if (PrimarySingleton.instance != null) {
            return PrimarySingleton.instance;
        }
        synchronized (PrimarySingleton.class) {
            if (PrimarySingleton.instance == null) {
                PrimarySingleton.instance = new PrimarySingleton();
            }
            primarySingleton = PrimarySingleton.instance;
        }
        return primarySingleton;
    }

    /**
     * Same double-checked creation, for SecondarySingleton.instance.
     */
    public static SecondarySingleton getSecondarySingleton() {
        SecondarySingleton secondarySingleton;
        if (SecondarySingleton.instance != null) {
            return SecondarySingleton.instance;
        }
        synchronized (SecondarySingleton.class) {
            if (SecondarySingleton.instance == null) {
                SecondarySingleton.instance = new SecondarySingleton();
            }
            secondarySingleton = SecondarySingleton.instance;
        }
        return secondarySingleton;
    }

    /**
     * Same double-checked creation, for TertiarySingleton.instance.
     */
    public static TertiarySingleton getTertiarySingleton() {
        TertiarySingleton tertiarySingleton;
        if (TertiarySingleton.instance != null) {
            return TertiarySingleton.instance;
        }
        synchronized (TertiarySingleton.class) {
            if (TertiarySingleton.instance == null) {
                TertiarySingleton.instance = new TertiarySingleton();
            }
            tertiarySingleton = TertiarySingleton.instance;
        }
        return tertiarySingleton;
    }

    /**
     * True when both are the same reference or both are null; otherwise delegates to first.equals,
     * and a null first with a non-null second gives false.
     */
    public static boolean equalsNullable(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }
}
