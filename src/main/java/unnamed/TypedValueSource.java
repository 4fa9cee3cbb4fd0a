/*
 * Declares no members of its own: it is a ValueProvider of T under another name.
 */
package unnamed;

public interface TypedValueSource<T> extends ValueProvider<T> {
}
