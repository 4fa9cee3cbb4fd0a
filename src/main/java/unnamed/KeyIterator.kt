/*
 * An iterator over the interleaved keyValues that returns keys and skips the paired values.
 */
package unnamed

internal class KeyIterator<K, V> : AbstractMapIterator<K, V, K>() {

    override fun next(): K {
        val result = keyValues[position] as K
        position += 2
        return result
    }
}
