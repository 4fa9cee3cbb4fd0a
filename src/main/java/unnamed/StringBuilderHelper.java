/*
 * Two helpers that append two strings to a StringBuilder the caller supplies. One returns the
 * builder's whole text, and the other passes that text to Logger.warn along with the message.
 */
package unnamed;

import com.microsoft.identity.common.java.logging.Logger;

public final class StringBuilderHelper {

    /**
     * Changes the builder and keeps its earlier content: a builder holding "a" with "b" and "c"
     * returns "abc".
     */
    public static String join(StringBuilder builder,
                              String str1,
                              String str2)  {
        builder.append(str1);
        builder.append(str2);
        return builder.toString();
    }

    public static void joinAndWarn(StringBuilder builder,
                                   String str1,
                                   String str2,
                                   String message) {
        builder.append(str1);
        builder.append(str2);
        Logger.warn(builder.toString(), message);
    }
}
