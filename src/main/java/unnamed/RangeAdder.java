/*
 * Casts its two arguments to a range-set builder and a range, and appends the range straight to
 * the builder's list.
 */
package unnamed;

import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.Range;

import java.util.function.BiConsumer;

/** Adds a non-empty range to an {@link ImmutableRangeSet.Builder}. */
public final class RangeAdder implements BiConsumer {
    @Override
    public final void accept(Object obj, Object obj2) {
        ImmutableRangeSet.Builder builder = (ImmutableRangeSet.Builder) obj;
        Range range = (Range) obj2;
        // An empty range fails this check with the range in the message, so it is never added.
        Checks.checkArgument("range must not be empty, but was %s", range, !range.isEmpty());
        builder.ranges.add(range);
    }
}
