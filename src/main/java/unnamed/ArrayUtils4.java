/*
 * Static helpers that copy, join, slice and hash primitive arrays, plus a read-only iterator over
 * an object array. The clone and join helpers pass null through instead of failing, and they
 * always return a new array or null, never one of their inputs. The hash helpers give 0 for null.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayUtils4
{
    public static byte[] cloneBytes(final byte[] data) {
        return (data == null) ? null : ((byte[])data.clone());
    }
    
    public static short[] cloneShorts(final short[] data) {
        return (data == null) ? null : ((short[])data.clone());
    }
    
    /**
     * A null side yields a copy of the other side, and two nulls yield null.
     */
    public static byte[] concatBytes(final byte[] first, final byte[] second) {
        if (first == null) {
            return cloneBytes(second);
        }
        if (second == null) {
            return cloneBytes(first);
        }
        final byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
    
    /**
     * A null argument is dropped by passing the other two to concatBytes.
     */
    public static byte[] concatThreeBytes(final byte[] first, final byte[] second, final byte[] third) {
        if (first == null) {
            return concatBytes(second, third);
        }
        if (second == null) {
            return concatBytes(first, third);
        }
        if (third == null) {
            return concatBytes(first, second);
        }
        final byte[] result = new byte[first.length + second.length + third.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        System.arraycopy(third, 0, result, first.length + second.length, third.length);
        return result;
    }
    
    /**
     * The result length is always to - from, and positions past the end of data stay zero.
     * Example: data of length 5, from 3 and to 8 give five bytes: data[3], data[4], then three
     * zeros.
     */
    public static byte[] copyRange(final int from, final byte[] data, final int to) {
        final int length = to - from;
        if (length < 0) {
            throw new IllegalArgumentException(new StringBuffer().append(from).append(" > ").append(to).toString());
        }
        final byte[] result = new byte[length];
        System.arraycopy(data, from, result, 0, Math.min(data.length - from, length));
        return result;
    }
    
    /**
     * Seeds with length + 1 and walks from the last element, multiplying by 257 and then XORing in
     * each sign-extended element. Null gives 0 and empty gives 1. For {1, 2}: 3*257 = 771, XOR 2 =
     * 769; 769*257 = 197633, XOR 1 = 197632.
     */
    public static int hashBytes(final byte[] data) {
        if (data == null) {
            return 0;
        }
        int length = data.length;
        int hash = length + 1;
        while (--length >= 0) {
            hash = hash * 257 ^ data[length];
        }
        return hash;
    }
    
    public static int hashInts(final int[] data) {
        if (data == null) {
            return 0;
        }
        int length = data.length;
        int hash = length + 1;
        while (--length >= 0) {
            hash = hash * 257 ^ data[length];
        }
        return hash;
    }
    
    /**
     * Covers only the first length entries, so with length equal to data.length it equals
     * hashInts.
     */
    public static int hashIntsWithLength(final int[] data, final int length) {
        if (data == null) {
            return 0;
        }
        int i = length;
        int hash = length + 1;
        while (--i >= 0) {
            hash = hash * 257 ^ data[i];
        }
        return hash;
    }
    
    /**
     * Each long takes two rounds: the low 32 bits are mixed first, because the cast keeps only
     * those, and then the high 32 bits.
     */
    public static int hashLongs(final long[] data, final int length) {
        if (data == null) {
            return 0;
        }
        int i = length;
        int hash = length + 1;
        while (--i >= 0) {
            final long value = data[i];
            hash = (int)(hash * 257 ^ value) * 257 ^ (int)(value >>> 32);
        }
        return hash;
    }
    
    public static final class ArrayIterator<T> implements Iterator<T>
    {
        public final T[] items;
        public int position;
        
        public ArrayIterator(final T[] items) {
            this.position = 0;
            this.items = items;
        }
        
        @Override
        public final boolean hasNext() {
            return this.position < this.items.length;
        }
        
        @Override
        public final T next() {
            // Running past the end throws NoSuchElementException, as the Iterator contract
            // requires.
            if (this.position == this.items.length) {
                throw new NoSuchElementException("Out of elements: " + this.position);
            }
            final T[] items = this.items;
            final int position = this.position;
            this.position = position + 1;
            return items[position];
        }
        
        @Override
        public final void remove() {
            throw new UnsupportedOperationException("Cannot remove element from an Array.");
        }
    }
}
