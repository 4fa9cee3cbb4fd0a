/*
 * Parses a String into a boxed Integer; text that is not a number throws NumberFormatException.
 */
package unnamed;

import java.util.function.Function;

public final class StringToIntMapper implements Function {
    @Override
    public final Object apply(Object string) {
        return Integer.parseInt((String) string);
    }
}
