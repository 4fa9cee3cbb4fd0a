/*
 * Holds only the static unescape; the private constructor keeps it from being instantiated.
 */
package unnamed;

/**
 * Reads a JSON string literal back into the text it holds.
 */
public final class StringUnescaper {

    private StringUnescaper() {
    }

    /**
     * Drops prefixLength characters at the start and suffixLength at the end (the quotes), then
     * undoes the JSON escapes in what is left.
     */
    public static String unescape(final int prefixLength, final int suffixLength, final String text) {
        // Example: with prefix and suffix 1, the quoted text a\nb becomes a, a newline, then b. A
        // prefix and suffix longer than the text throw.
        final String body = text.substring(prefixLength, text.length() - suffixLength);
        final StringBuilder out = new StringBuilder(body.length());
        for (int i = 0; i < body.length(); i++) {
            final char c = body.charAt(i);
            // A backslash at the very end has nothing to escape and is kept as is.
            if (c != '\\' || i + 1 == body.length()) {
                out.append(c);
                continue;
            }
            final char escaped = body.charAt(++i);
            switch (escaped) {
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'n': out.append('\n'); break;
                case 'r': out.append('\r'); break;
                case 't': out.append('\t'); break;
                case 'u':
                    // Takes exactly four hex digits: fewer left throw
                    // StringIndexOutOfBoundsException, and non-hex ones throw
                    // NumberFormatException.
                    out.append((char) Integer.parseInt(body.substring(i + 1, i + 5), 16));
                    i += 4;
                    break;
                // Any other escaped character stands for itself, which covers \", \\ and \/.
                default: out.append(escaped);
            }
        }
        return out.toString();
    }
}
