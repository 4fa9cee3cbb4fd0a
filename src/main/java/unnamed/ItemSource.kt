/*
 * Contract for supplying SourceItem lists for a window size, which may be null.
 */
package unnamed

interface ItemSource {
    fun getItems(windowSize: Int?): List<SourceItem>
}
