/*
 * A pointer input handler that can also be told to refresh.
 */
package unnamed

interface Refreshable : PointerInputHandler {
    fun refresh()
}
