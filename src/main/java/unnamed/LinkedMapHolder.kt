/*
 * A BaseModel that exposes a LinkedHashMap, which keeps entries in insertion order.
 */
package unnamed

import java.util.LinkedHashMap

class LinkedMapHolder : BaseModel() {
    @JvmField
    val entries = LinkedHashMap<Any, Any>()
}
