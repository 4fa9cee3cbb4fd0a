/*
 * Pairs an optional Coordinates with an optional Filter, and EMPTY is the shared instance where
 * both are null.
 */
package unnamed

data class LayoutModifierState(
    val coordinator: Coordinates?,
    val filter: Filter?
) {
    companion object {
        val EMPTY = LayoutModifierState(null, null)
    }
}
