/*
 * A generic callback whose single run method takes no arguments and returns nothing.
 */
package unnamed;

public interface ActionCallback2<S> {
    void run();
}
