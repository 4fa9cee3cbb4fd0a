/*
 * Callback contract that answers whether the current operation should stop.
 */
package unnamed;

public interface AbortCheck {
   boolean isAborted();
}
