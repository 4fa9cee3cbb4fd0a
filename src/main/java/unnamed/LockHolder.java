/*
 * Holds a single final Object that can serve as a synchronization monitor.
 */
package unnamed;

public final class LockHolder {
    public final Object lock = new Object();
}
