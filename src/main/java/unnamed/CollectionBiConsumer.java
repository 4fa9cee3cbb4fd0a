/*
 * Adapts a per-item BiConsumer so that it accepts a key together with a collection of values.
 */
package unnamed;

import java.util.Collection;
import java.util.function.BiConsumer;

public final class CollectionBiConsumer implements BiConsumer {
    public final BiConsumer consumer;

    public CollectionBiConsumer(BiConsumer consumer) {
        this.consumer = consumer;
    }

    /**
     * Calls the inner consumer once per element, with the same key each time. values must be a
     * Collection, and an empty one makes no calls.
     */
    public final void accept(Object key, Object values) {
        Iterable<?> collection = (Collection) values;
        BiConsumer consumer = this.consumer;
        collection.forEach(value -> consumer.accept(key, value));
    }
}
