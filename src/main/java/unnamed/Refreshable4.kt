/*
 * Adds a single refresh() operation to BaseNode, which implementers must define.
 */
package unnamed

interface Refreshable4 : BaseNode {
    fun refresh()
}
