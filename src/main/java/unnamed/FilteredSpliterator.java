/*
 * Spliterator that wraps another and yields only the elements a predicate accepts. It passes
 * itself to the source as the Consumer, so each source element lands in the element field, is
 * tested, and is then either forwarded or skipped. A split wraps the source's split with the same
 * predicate.
 */
package unnamed;

import java.util.Comparator;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class FilteredSpliterator implements Spliterator, Consumer<Object> {
    public final Spliterator source;
    public final Predicate filter;
    public Object element;

    public FilteredSpliterator(Spliterator spliterator, Predicate predicate) {
        this.source = spliterator;
        this.filter = predicate;
        this.element = null;
    }

    @Override
    public final void accept(Object object) {
        this.element = object;
    }

    @Override
    public final int characteristics() {
        // Keeps only the source flag bits that are set in the mask 277. For example, the SIZED bit
        // (64) is cleared, and that fits because filtering can drop elements.
        return this.source.characteristics() & 277;
    }

    @Override
    public final long estimateSize() {
        // Halves the source estimate, because the number of matches is unknown; for example, 100
        // remaining source elements report 50.
        return this.source.estimateSize() / 2;
    }

    @Override
    public final Comparator getComparator() {
        return this.source.getComparator();
    }

    @Override
    public final boolean tryAdvance(Consumer consumer) {
        // Each source advance stores one element through accept. A rejected element continues the
        // loop, so one call may consume many source elements, and it returns false only when the
        // source runs out.
        while (this.source.tryAdvance(this)) {
            try {
                Object object = this.element;
                if (!this.filter.test(object)) {
                    continue;
                }
                consumer.accept(object);
            } finally {
                // This runs on every path, including continue and exceptions from the predicate or
                // consumer, so element never keeps a reference after the test.
                this.element = null;
            }
            return true;
        }
        return false;
    }

    @Override
    public final Spliterator trySplit() {
        Spliterator spliterator = this.source.trySplit();
        if (spliterator == null) {
            return null;
        }
        Predicate predicate = this.filter;
        // getClass works as a null check, throwing NullPointerException before a split with a null
        // predicate is built.
        predicate.getClass();
        return new FilteredSpliterator(spliterator, predicate);
    }
}
