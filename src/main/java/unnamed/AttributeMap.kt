/*
 * A map type that reads attributes through AttributeMaps.read and produces EntryMap builders and
 * entries.
 */
package unnamed

interface AttributeMap : Map<*, *>, MappedIterableMarker, KeyValueReader, AttributeContainer {

    fun builder() : EntryMap.Builder
    fun withEntry(key: AttributeKey , value : ValueHolderApi): EntryMap
    override fun getByKey(key : AttributeKey) : Any? {
        return AttributeMaps.read(this, key)
    }
}
