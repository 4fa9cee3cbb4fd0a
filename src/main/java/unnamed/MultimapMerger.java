/*
 * Combines two ImmutableSetMultimap builders by adding the second's entries into the first and
 * returning the first, so the first argument is mutated; other builder types fail the cast.
 */
package unnamed;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSetMultimap;

import java.util.function.BinaryOperator;

public final class MultimapMerger implements BinaryOperator
{

    @Override
    public Object apply(final Object a, final Object b)
    {
        final ImmutableMultimap.Builder p1 = (ImmutableSetMultimap.Builder) a;
        final ImmutableSetMultimap.Builder p2 = (ImmutableSetMultimap.Builder) b;

        p1.combine(p2);
        return p1;
    }
}
