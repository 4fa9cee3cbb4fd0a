package unnamed;

import java.util.Comparator;

/**
 * An interface for a collection that is always sorted.
 */
public interface SortedIterable<T> extends Iterable<T> {
  /**
   * Defines the order in which elements are iterated.
   */
  Comparator<? super T> comparator();
}
