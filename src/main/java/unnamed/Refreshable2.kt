/*
 * A RefreshBase that also offers a refresh() call.
 */
package unnamed

interface Refreshable2 : RefreshBase {
    fun refresh()
}
