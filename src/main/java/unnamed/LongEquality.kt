/*
 * Compares two Long primitives for equality using ==.
 */
package unnamed

object LongEquality {
    @JvmStatic
    fun areEqual(l: Long, r: Long) = l == r
}
