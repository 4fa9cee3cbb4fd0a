/*
 * Accumulator that takes an ImmutableSetMultimap builder and an element, derives a key and a value
 * from the element with the two functions, and puts the pair into the builder.
 */
package unnamed;

import com.google.common.collect.ImmutableSetMultimap;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class MultimapEntryPutter implements BiConsumer {
    public final Function keyMapper;
    public final Function valueMapper;

    public MultimapEntryPutter(Function function, Function function2) {
        this.keyMapper = function;
        this.valueMapper = function2;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((ImmutableSetMultimap.Builder) obj).put(this.keyMapper.apply(obj2), this.valueMapper.apply(obj2));
    }
}
