/*
 * Compares the content of a character sequence with a string, without needing the sequence to be a
 * String.
 */
package unnamed;

public final class CharSequenceEquals {

    /**
     * Identical references, including both null, are equal, and one null is unequal. A String
     * sequence uses String.equals. Otherwise the lengths must match and the characters are
     * compared one by one, so a StringBuilder holding "ab" matches "ab".
     */
    public static boolean contentEquals(CharSequence cs, String s) {
        if (s == cs) {
            return true;
        }
        if ((s == null) || (cs == null)) {
            return false;
        }
        if ((cs instanceof String)) {
            return s.equals(cs);
        }
        if (s.length() != cs.length()) {
            return false;
        }
        // The lengths are equal here, so n is just the shared length.
        int n = Math.max(s.length(), cs.length());
        if (!(cs instanceof String)) {
            int i = 0;
            int j = 0;
            while (n-- > 0) {
                if (s.charAt(i++) != cs.charAt(j++))
                    return false;
            }
            return true;
        }
        return s.regionMatches(false, 0, (String) cs, 0, n);
    }
}
