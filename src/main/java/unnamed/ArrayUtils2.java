/*
 * Static array helpers that keep no state: turning an object array into a HashSet, wrapping any
 * array with its runtime class and length in an ArrayKey, and moving one element to index 0.
 * Nested factories, one per primitive type, each allocate a fresh zero-filled array of the
 * requested length. The factory fields on an instance are never assigned here, so they stay null
 * until something outside sets them.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.HashSet;

public final class ArrayUtils2 {

    /**
     * A null array yields an empty set instead of an exception. Duplicates collapse by equals, so
     * {a, a, b} gives a two-element set; the set is pre-sized to the array length.
     */
    public static <T> HashSet<T> toSet(T[] elements) {
        HashSet<T> set;
        if (elements != null) {
            set = new HashSet<>(elements.length);
            for (int index = 0; index < elements.length; index += 1) {
                set.add(elements[index]);
            }
        } else {
            set = new HashSet<T>();
        }
        return set;
    }

    public static final class BooleanArrayFactory extends ArrayFactory<boolean[]> {
        @Override
        public final boolean[] newArray(int length) {
            return new boolean[length];
        }
    }

    public static final class ByteArrayFactory extends ArrayFactory<byte[]> {
        @Override
        public final byte[] newArray(int length) {
            return new byte[length];
        }
    }

    public static final class ShortArrayFactory extends ArrayFactory<short[]> {
        @Override
        public final short[] newArray(int length) {
            return new short[length];
        }
    }

    public static final class IntArrayFactory extends ArrayFactory<int[]> {
        @Override
        public final int[] newArray(int length) {
            return new int[length];
        }
    }

    public static final class LongArrayFactory extends ArrayFactory<long[]> {
        @Override
        public final long[] newArray(int length) {
            return new long[length];
        }
    }

    public static final class FloatArrayFactory extends ArrayFactory<float[]> {
        @Override
        public final float[] newArray(int length) {
            return new float[length];
        }
    }

    public static final class DoubleArrayFactory extends ArrayFactory<double[]> {
        @Override
        public final double[] newArray(int length) {
            return new double[length];
        }
    }

    /**
     * Array.getLength throws IllegalArgumentException for a non-array argument and
     * NullPointerException for null, so only real arrays reach the ArrayKey.
     */
    public static ArrayKey wrap(Object array) {
        final int length = Array.getLength(array);
        final Class<?> type = array.getClass();
        return new ArrayKey(type, length, array);
    }

    /** Move an item to the front of the given array. Put the rest in the remaining slots. */
    public static Object[] moveToFront(Object item, Object[] array) {
        // Elements are matched by identity (==), not equals, so an equal but distinct object
        // counts as absent and gets prepended.
        final int length = array.length;
        for (int index = 0; index < length; index += 1) {
            // Look for the item.
            if (array[index] == item) {
                // The item is already at the front.
                if (index == 0) return array;

                // Create a new array moving the item to the front.
                Object[] newArray = (Object[]) Array.newInstance(array.getClass().getComponentType(), length);
                // The elements before the match shift right by one slot; for [a,b,c,d] with item
                // c, a and b land in slots 1 and 2, giving [c,a,b,d] once the tail is copied.
                System.arraycopy(array, 0, newArray, 1, index);
                newArray[0] = item;

                // Copy any remaining items.
                final int remaining = length - (index + 1);
                if (remaining > 0) { // Not needed for the last item
                    // Elements after the match keep their own indices, because the shifted head
                    // plus the item fill exactly positions 0..index.
                    System.arraycopy(array, index + 1, newArray, index + 1, remaining);
                }
                return newArray;
            }
        }

        // Create a new array putting the object first, then appending the previous contents.
        final Object[] newArray = (Object[]) Array.newInstance(array.getClass().getComponentType(), length + 1);
        if (length > 0) {// Not needed for an empty array
            System.arraycopy(array, 0, newArray, 1, length);
        }
        newArray[0] = item;
        return newArray;
    }

    /**
     * Public factory fields, one per primitive type; none is initialised in this class.
     */
    public ByteArrayFactory byteArrays;
    public ShortArrayFactory shortArrays;

    public IntArrayFactory intArrays;
    public LongArrayFactory longArrays;
    public FloatArrayFactory floatArrays;
    public DoubleArrayFactory doubleArrays;
    public BooleanArrayFactory booleanArrays;
}
