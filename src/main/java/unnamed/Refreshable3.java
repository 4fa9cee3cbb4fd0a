/*
 * Callback type with a single no-argument refresh method that returns nothing.
 */
package unnamed;

public interface Refreshable3 {
    void refresh();
}
