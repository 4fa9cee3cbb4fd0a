/*
 * Accumulator that collects elements into a Guava ImmutableMap.Builder: each element is mapped
 * through the key and value functions and put as one entry.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class ImmutableMapPutter implements BiConsumer {
    public final Function keyFunction;
    public final Function valueFunction;

    public ImmutableMapPutter(Function keyFunction, Function valueFunction) {
        this.keyFunction = keyFunction;
        this.valueFunction = valueFunction;
    }

    @Override
    public final void accept(Object mapBuilder, Object element) {
        ImmutableMap.Builder builder = (ImmutableMap.Builder) mapBuilder;
        // Guava rejects a null key or value here, and duplicate keys fail later, when the builder
        // is built.
        builder.put(keyFunction.apply(element), valueFunction.apply(element));
    }
}
