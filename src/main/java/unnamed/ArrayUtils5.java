/*
 * Static helpers only; the private constructor prevents instances.
 */
package unnamed;

/**
 * Array checks that accept null.
 */
public final class ArrayUtils5 {

    private ArrayUtils5() {
    }

    /**
     * True for null and for an array with no elements.
     */
    public static boolean isEmpty(final Object[] array) {
        return array == null || array.length == 0;
    }
}
