/*
 * Coroutine context element holding a fixed name, keyed by its companion object so a context
 * carries at most one.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class RoomInvalidationTrackerName : AbstractCoroutineContextElement(RoomInvalidationTrackerName) {

    val name: String = "Room Invalidation Tracker Refresh"

    companion object Key : CoroutineContext.Key<RoomInvalidationTrackerName>

    /**
     * Every instance holds the same constant name, so any two instances compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomInvalidationTrackerName) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String {
        return "CoroutineName($name)"
    }

}
