/*
 * Stores entity records. Key-based lookup and removal split an EntityKey into its id and name,
 * then delegate to findItem and remove.
 */
package unnamed

interface EntityStore {

    val all: ArrayList<*>

    fun getById(key : EntityKey): EntityRecord {
        val name = key.name
        return findItem(key.id , name)
    }

    fun findItem(id : Int , key: String) : EntityRecord

    fun insert(item: EntityRecord)

    fun removeById(key : EntityKey) {
        val name = key.name
        remove(key.id , name)
    }

    fun remove(id: Int, key: String)

    fun removeByKey(key : String)
}
