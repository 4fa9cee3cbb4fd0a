/*
 * Four integer inset edges, with data-class equality and copy.
 */
package unnamed

internal data class InsetsValues(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)
