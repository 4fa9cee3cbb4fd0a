/*
 * Holds one of two storages chosen by kind: kind 1 uses a HashMap keyed by lowercased id, and any
 * other kind uses a state flow of ProgressState. Each method casts storage to the type it needs.
 * Calling a map method on a flow store, or a flow method on a map store, therefore throws
 * ClassCastException.
 */
package unnamed

import java.util.HashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StateStore(val kind: Int) {
    val storage: Any = when (kind) {
        1 -> HashMap<String, Any?>()
        else -> ArrayUtils.newStateFlow(InitialState.INSTANCE)
    }

    fun getState(): ProgressState = (storage as StateFlow<ProgressState>).value

    fun putById(value: Any?, id: String) {
        // Keys are lowercased before storing, so "Item" and "item" write the same entry.
        Args.checkArgument(id, "ID")
        (storage as HashMap<String, Any?>)[id.lowercase()] = value
    }

    fun updateState(newState: ProgressState) {
        val flow = storage as MutableStateFlow<ProgressState>
        // The compare-and-set loop recomputes next whenever another writer changed the value
        // between the read and the set.
        do {
            val old = flow.value
            // a higher progress replaces an in-progress state; a completed state is kept
            val next = when {
                old is PendingState || old == InitialState.INSTANCE -> newState
                // Example: an in-progress state at 40 keeps 40 for a new progress of 30 or 40, and
                // is replaced by a new progress of 60.
                old is InProgressState -> if (newState.progress <= old.progress) old else newState
                old is CompletedState -> old
                else -> throw NoWhenBranchMatchedException()
            }
        } while (!flow.compareAndSet(old, next))
    }

    override fun toString(): String = if (kind == 1) {
        (storage as MutableMap<String, Any?>).toString()
    } else {
        super.toString()
    }
}
