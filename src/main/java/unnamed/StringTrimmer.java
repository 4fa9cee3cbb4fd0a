/*
 * Function that trims leading and trailing spaces and control characters from a String argument.
 */
package unnamed;

import java.util.function.Function;

public final class StringTrimmer implements Function {
    @Override
    public final Object apply(Object o) {
        return ((String) o).trim();
    }
}
