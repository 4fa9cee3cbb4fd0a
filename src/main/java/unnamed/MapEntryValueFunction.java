/*
 * Maps a map entry to its value cast to String; a value of another type throws ClassCastException.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

public final class MapEntryValueFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return (String) ((Map.Entry) obj).getValue();
    }
}
