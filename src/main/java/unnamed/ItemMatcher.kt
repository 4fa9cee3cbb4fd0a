/*
 * Tests a catalog entry against a condition defined by the implementation.
 */
package unnamed

interface ItemMatcher {
    fun matches(itemInfo: ItemCatalog.Entry): Boolean
}
