/*
 * Holds a single mutable, nullable StateValue shared across the process.
 */
package unnamed

object GlobalHolder {
    var instance: StateValue? = null
}
