/*
 * Function that maps a reflective Constructor to its parameter count, boxed as an Integer; any
 * other input fails the cast.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.function.Function;

public final class ConstructorParameterCounter implements Function {
    @Override
    public final Object apply(Object constructor) {
        return ((Constructor) constructor).getParameterCount();
    }
}
