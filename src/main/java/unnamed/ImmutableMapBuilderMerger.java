/*
 * Combiner for ImmutableMap builders: it casts both arguments to builders and returns what combine
 * yields for the first with the second.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.function.BinaryOperator;

public final class ImmutableMapBuilderMerger implements BinaryOperator {
    @Override
    public final Object apply(Object first, Object second) {
        ImmutableMap.Builder builder = (ImmutableMap.Builder) first;
        ImmutableMap.Builder other = (ImmutableMap.Builder) second;
        return builder.combine(other);
    }
}
