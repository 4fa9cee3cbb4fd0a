/*
 * Deprecated predicate interface for testing whether an ItemModel matches.
 */
package unnamed;

@Deprecated
public interface ItemFilter {

  boolean matches(ItemModel model);
}
