/*
 * Iterator that yields only the keys of the Map entries produced by the wrapped iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class KeyIterator2 extends MappingIterator {
    public KeyIterator2(Iterator iterator) {
        super(iterator);
    }

    @Override
    public final Object transform(Object entry) {
        return ((Map.Entry) entry).getKey();
    }
}
