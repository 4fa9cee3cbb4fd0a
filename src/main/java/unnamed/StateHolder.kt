/*
 * Keeps one nullable StateValue in a process-wide singleton; it is null until assigned.
 */
package unnamed

internal object StateHolder {
    var state: StateValue? = null
}
