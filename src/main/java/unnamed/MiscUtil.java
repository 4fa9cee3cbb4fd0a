/*
 * Static helpers in four groups. The byte-array helpers concatenate with an overflow check, XOR
 * ranges or buffers, and compare arrays for equality by scanning every byte. The slot helpers read
 * press transitions and bounds from TimeState slots, whose positions pack two floats into one
 * long. A token parser reads a CharArrayBuffer between a cursor and a delimiter BitSet and joins
 * words with single spaces. A mapper turns camera access reasons into CameraUnavailableException
 * codes. One shared INSTANCE also serves as a LifecycleListener and as a ClockSource that reads
 * wall-clock milliseconds.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.CameraUnavailableException;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.BitSet;

import org.apache.http.util.CharArrayBuffer;

public final class MiscUtil implements LifecycleListener, ClockSource {
    public static final BooleanState DISABLED_FLAG = new BooleanState(false);
    /**
     * Shared instance that fills the LifecycleListener and ClockSource roles.
     */
    public static final MiscUtil INSTANCE = new MiscUtil();
    /**
     * Reusable zero-length array.
     */
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    /**
     * Sets each listed index, so duplicates do no harm and no arguments give an empty set. A
     * negative index throws from BitSet.set.
     */
    public static BitSet bitSetOf(int... iArr) {
        BitSet bitSet = new BitSet();
        for (int set : iArr) {
            bitSet.set(set);
        }
        return bitSet;
    }

    /**
     * The first loop sums the lengths and the second copies the arrays back to back at increasing
     * offsets. A null array argument throws NullPointerException.
     */
    public static byte[] concat(byte[]... arrays) throws GeneralSecurityException {
        int total = 0;
        for (byte[] array : arrays) {
            // Tests before adding so the total never overflows int. For example, with a total of
            // 2,000,000,000 and an array of 200,000,000 bytes, MAX_VALUE minus 200,000,000 is
            // 1,947,483,647, which is below the total, so the method throws.
            if (total > Integer.MAX_VALUE - array.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            total += array.length;
        }
        byte[] result = new byte[total];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * Null inputs or a length mismatch return false at once. Otherwise the method ORs the XOR of
     * every byte pair into one accumulator, so it visits all bytes wherever they differ. For
     * example, {1,2} against {1,3} gives 0|(2^3)=1, which returns false.
     */
    public static final boolean constantTimeEquals(byte[] bArr, byte[] bArr2) {
        boolean z;
        boolean z2 = true;
        if (bArr == null || bArr2 == null) {
            return false;
        }
        if (bArr.length != bArr2.length) {
            return false;
        }
        int i = 0;
        for (int i2 = 0; i2 < bArr.length; i2++) {
            i |= bArr[i2] ^ bArr2[i2];
        }
        if (i == 0) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            z2 = false;
        }
        return z2;
    }

    /**
     * Returns true on a release transition: the slot was pressed before and is not pressed now.
     */
    public static final boolean isActiveNotDone(TimeState slot) {
        return slot.previousPressed && !slot.pressed;
    }

    /**
     * Position and touchPadding each pack two floats as raw bits, with x in the high 32 bits and y
     * in the low 32; size packs two ints in the same layout. Padding counts only when the slot
     * type equals 1; otherwise the factor is 0 and the bounds are exact. For example, with a width
     * of 100, x padding of 10 and type 1, the slot is outside when x is above 110 or below -10.
     */
    public static final boolean isOutsideBounds(TimeState slot, long size, long touchPadding) {
        float paddingFactor = TypeComparisons.equalsType(slot.type, 1) ? 1.0f : 0.0f;
        long position = slot.position;
        float unzipX = Float.intBitsToFloat((int) (position >> 32));
        float unzipY = Float.intBitsToFloat((int) (position & 0xffffffffL));
        float unzipX2 = Float.intBitsToFloat((int) (touchPadding >> 32)) * paddingFactor;
        float unzipY2 = Float.intBitsToFloat((int) (touchPadding & 0xffffffffL)) * paddingFactor;
        if (unzipX > (int) (size >> 32) + unzipX2 || unzipX < (-unzipX2) || unzipY < (-unzipY2) || unzipY > (int) (size & 0xffffffffL) + unzipY2) {
            return true;
        }
        return false;
    }

    /**
     * Returns true on a press transition: not pressed before, pressed now.
     */
    public static final boolean isReadyOnly(TimeState slot) {
        return !slot.previousPressed && slot.pressed;
    }

    /**
     * Same release test as isActiveNotDone, but false once the slot has been consumed.
     */
    public static final boolean isStale(TimeState slot) {
        return !slot.isConsumed() && slot.previousPressed && !slot.pressed;
    }

    /**
     * Treats only space, tab, carriage return and line feed as whitespace.
     */
    public static final boolean isWhitespace(char c) {
        if (c == ' ' || c == 9 || c == 13 || c == 10) {
            return true;
        }
        return false;
    }

    /**
     * Reads from cursor.pos and stops before the first character found in bitSet (null means no
     * delimiters), leaving the cursor on that character. Runs of whitespace between words become
     * one space and are dropped at either end. For example, "  a \t b;c" with ';' as the delimiter
     * returns "a b" and leaves the cursor on ';'.
     */
    public static final String parseToken(CharArrayBuffer charArrayBuffer, TokenCursor cursor, BitSet bitSet) {
        StringBuilder sb = new StringBuilder();
        outer:
        while (true) {
            // Set once whitespace has been skipped since the last copied token.
            boolean whitespaceSeen = false;
            while (!cursor.atEnd()) {
                char charAt = charArrayBuffer.charAt(cursor.pos);
                if (bitSet != null && bitSet.get(charAt)) {
                    break;
                }
                boolean whitespace = isWhitespace(charAt);
                int upperBound = cursor.upperBound;
                if (whitespace) {
                    // Skips the whole whitespace run in one step and moves the cursor past it.
                    int i = cursor.pos;
                    int newPos = i;
                    for (; i < upperBound && isWhitespace(charArrayBuffer.charAt(i)); i++) {
                        newPos++;
                    }
                    cursor.updatePos(newPos);
                    whitespaceSeen = true;
                    continue;
                }
                // Adds a separator only between words, never before the first word.
                if (whitespaceSeen && sb.length() > 0) {
                    sb.append(' ');
                }
                int i = cursor.pos;
                int newPos = i;
                // Copies characters until it reaches a delimiter, whitespace or the upper bound.
                // The outer loop then restarts with whitespaceSeen reset.
                for (; i < upperBound; i++) {
                    char charAt2 = charArrayBuffer.charAt(i);
                    if (bitSet != null && bitSet.get(charAt2) || isWhitespace(charAt2)) {
                        break;
                    }
                    newPos++;
                    sb.append(charAt2);
                }
                cursor.updatePos(newPos);
                continue outer;
            }
            return sb.toString();
        }
    }

    /**
     * Returns the packed difference of position minus previousPosition. When the slot has been
     * consumed and z is false, it returns zero.
     */
    public static final long remainingTime(TimeState slot, boolean z) {
        long remaining = PackedOffsets.minus(slot.position, slot.previousPosition);
        if (!z && slot.isConsumed()) {
            return 0;
        }
        return remaining;
    }

    /**
     * Checks only the first i entries. It throws NullPointerException naming the first null index,
     * such as "at index 2".
     */
    public static final void requireNonNullElements(int i, Object[] objArr) {
        int i2 = 0;
        while (i2 < i) {
            if (objArr[i2] == null) {
                throw new NullPointerException(new StringBuilder(20).append("at index ").append(i2).toString());
            }
            i2++;
        }
    }

    /**
     * Reasons 1 to 5 keep their value, 10001 becomes 6, and any other reason becomes 0. The compat
     * exception is passed along with the code.
     */
    public static CameraUnavailableException toCameraUnavailableException(CameraAccessExceptionCompat compat) {
        int reason = compat.getReason();
        int errorCode;
        switch (reason) {
            case 1:
                errorCode = 1;
                break;
            case 2:
                errorCode = 2;
                break;
            case 3:
                errorCode = 3;
                break;
            case 4:
                errorCode = 4;
                break;
            case 5:
                errorCode = 5;
                break;
            case 10001:
                errorCode = 6;
                break;
            default:
                errorCode = 0;
                break;
        }
        return new CameraUnavailableException(errorCode, compat);
    }

    /**
     * Validates the count against the remaining bytes of all three buffers before writing
     * anything; a negative count also throws. It then XORs i bytes from the second and third
     * buffers into the first with relative get and put, so all three positions advance by i.
     */
    public static final void xorInto(ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3, int i) throws IllegalArgumentException {
        if (i < 0 || byteBuffer2.remaining() < i || byteBuffer3.remaining() < i || byteBuffer.remaining() < i) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        int i2 = 0;
        while (i2 < i) {
            byteBuffer.put((byte) (byteBuffer2.get() ^ byteBuffer3.get()));
            i2++;
        }
    }

    /**
     * Returns a new array of i3 bytes, where entry k is bArr[i+k] XOR bArr2[i2+k]. Comparing
     * length minus count, rather than offset plus count, keeps the check free of int overflow. For
     * example, offsets 1 and 0 with count 2 over {0,5,6} and {1,1} give {4,7}.
     */
    public static final byte[] xorRange(int i, int i2, int i3, byte[] bArr, byte[] bArr2) throws IllegalArgumentException {
        if (i3 < 0 || bArr.length - i3 < i || bArr2.length - i3 < i2) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] bArr3 = new byte[i3];
        int i4 = 0;
        while (i4 < i3) {
            bArr3[i4] = (byte) (bArr[i4 + i] ^ bArr2[i4 + i2]);
            i4++;
        }
        return bArr3;
    }

    /**
     * Creation does nothing; only the start event is forwarded to the callback.
     */
    @Override
    public void dispatchCreate(LifecycleCallback lifecycleCallback) {
    }

    @Override
    public void dispatchStart(LifecycleCallback lifecycleCallback) {
        lifecycleCallback.onStart();
    }

    /**
     * Wall-clock milliseconds since the epoch, so the value can jump when the system clock
     * changes.
     */
    @Override
    public long now() {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis;
    }

    /**
     * XORs two whole arrays of equal length through xorRange at offset zero. Empty inputs give an
     * empty array.
     */
    public static final byte[] xor(byte[] bArr, byte[] bArr2) throws IllegalArgumentException {
        if (bArr.length != bArr2.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        byte[] xorRange = xorRange(0, 0, bArr.length, bArr, bArr2);
        return xorRange;
    }
}
