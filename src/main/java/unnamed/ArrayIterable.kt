/*
 * Exposes an array as an Iterable by iterating the array itself.
 */
package unnamed

internal class ArrayIterable(val values: Array<out Any?>) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = values.iterator()
}
