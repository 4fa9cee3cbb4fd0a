/*
 * Adds nothing to ValueProvider; every nested provider in ServiceLocator implements it.
 */
package unnamed;

public interface SharedValue<T> extends ValueProvider<T> {

}
