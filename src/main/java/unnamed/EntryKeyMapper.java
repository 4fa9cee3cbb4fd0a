/*
 * Maps a map entry to its key cast to String; a non-String key throws ClassCastException.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

public final class EntryKeyMapper implements Function {
    @Override
    public final Object apply(Object entry) {
        return (String) ((Map.Entry) entry).getKey();
    }
}
