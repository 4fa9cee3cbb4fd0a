/*
 * A Function that wraps each Map.Entry it receives in a new MapEntryWrapper. Any other input fails
 * the cast.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

public final class MapEntryWrapperFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return new MapEntryWrapper((Map.Entry) obj);
    }
}
