/*
 * Null-tolerant string check: null and zero length both count as empty, so callers need no
 * separate null guard.
 */
package unnamed;

/**
 * String checks that accept null.
 */
public final class StringUtils3 {

    private StringUtils3() {
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(final CharSequence text) {
        return text == null || text.length() == 0;
    }
}
