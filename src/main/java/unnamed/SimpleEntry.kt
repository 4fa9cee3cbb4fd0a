/*
 * Immutable Map.Entry whose equality, hash code and text form follow the Map.Entry contract.
 */
package unnamed

public open class SimpleEntry<out K, out V>(
    final override val key: K,
    override val value: V
) : Map.Entry<K, V> {

    public final override fun equals(other: Any?): Boolean {
        // Equals any Map.Entry with an equal key and value, not only another SimpleEntry.
        return other is Map.Entry<*, *> && other.key == key && other.value == value
    }

    public final override fun hashCode(): Int {
        // A null key or value hashes as 0; for example, a null key with value 5 gives 0 xor 5 = 5.
        return (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    }

    public final override fun toString(): String {
        return "$key=$value"
    }
}
