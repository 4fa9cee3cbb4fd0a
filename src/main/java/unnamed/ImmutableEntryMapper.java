/*
 * Function that copies each map entry into an AbstractMap.SimpleImmutableEntry, so a later
 * setValue on the result throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.function.Function;

public final class ImmutableEntryMapper implements Function {
    @Override
    public final Object apply(Object entry) {
        return new AbstractMap.SimpleImmutableEntry<>((Map.Entry) entry);
    }
}
