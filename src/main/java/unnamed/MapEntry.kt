package unnamed

import java.util.NoSuchElementException

class MapEntry<K, V>(val map: BuilderEntriesIterator<K, V>, key: K, value: V) :
    SimpleEntry<K, V>(key, value) {
    var currentValue: V = value

    override val value: V
        get() = currentValue

    /**
     * Replaces the value for this entry in the backing map.
     *
     * @param newValue new value.
     * @return old value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setValue(newValue: V): V {
        val oldValue = currentValue
        currentValue = newValue
        val iterator = map.baseIterator
        val builder = iterator.builder
        val entryKey = key
        if (builder.containsKey(entryKey)) {
            val hasNext = iterator.hasNextEntry
            if (hasNext) {
                if (!hasNext) {
                    throw NoSuchElementException()
                }
                // The key at the iterator's position is taken before the put.
                val node = iterator.path[iterator.pathLastIndex]
                val currentKey = node.buffer[node.index]
                builder.put(entryKey, newValue)
                // The put may restructure the trie, so the iterator is repositioned at its current key.
                iterator.resetPath(currentKey?.hashCode() ?: 0, builder.root, currentKey as K, 0)
            } else {
                builder.put(entryKey, newValue)
            }
            // Resynced so the iterator's modCount check does not reject the write.
            iterator.expectedModCount = builder.modCount
        }
        return oldValue
    }
}
