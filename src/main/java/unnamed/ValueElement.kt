/*
 * Immutable pair of a name and a typed value, compared by both.
 */
package unnamed

data class ValueElement<V>(
    val name: String,
    val value: V
)
