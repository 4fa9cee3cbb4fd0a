/*
 * Adapts a consumer of keys to consume map entries: each accepted element must be a Map.Entry, and
 * only its key is passed on.
 */
package unnamed;

import java.util.Map;
import java.util.function.Consumer;

public final class KeyConsumer implements Consumer {
    public final Consumer delegate;

    public KeyConsumer(Consumer consumer) {
        this.delegate = consumer;
    }

    @Override
    public final void accept(Object obj) {
        this.delegate.accept(((Map.Entry) obj).getKey());
    }
}
