/*
 * Drag callbacks for a text selection handle. Each drag callback first asks selectableProvider for
 * coordinates and checks that they are attached. onDragStart pauses selectionController and
 * returns the result of SelectionRegistrarKt.a for handleOffset. onDrag repeats that check and
 * refreshes the controller. onDragDone resumes it, pairing with the pause.
 */
package unnamed

import androidx.compose.foundation.text.selection.SelectionRegistrarKt
import androidx.compose.foundation.text.selection.a

class SelectionHandleCallbacks(
    val selectableProvider: () -> Coordinates?,
    val selectionController: ConnectionMonitor,
    val handleOffset: Long
) : SelectionGestureObserver {

    override fun onDragStart(
        position: Long,
        adjustment: a
    ): Boolean {
        val provider = selectableProvider()
        // With no coordinates or detached ones, the drag is refused before the controller is
        // paused.
        if (provider == null) return false
        if (!provider.isAttached()) return false
        selectionController.pause()
        val active = SelectionRegistrarKt.a(
            selectionController,
            handleOffset
        )
        return active
    }

    override fun onDrag(
        position: Long,
        adjustment: a
    ): Boolean {
        val provider = selectableProvider()
        // A null provider during a drag still returns true, unlike onDragStart, which returns
        // false.
        if (provider != null) {
            if (!provider.isAttached()) return false
            val active = SelectionRegistrarKt.a(
                selectionController,
                handleOffset
            )
            if (!active) return false
            selectionController.refresh()
        }
        return true
    }

    override fun onDragDone() {
        // Resumes unconditionally, even when onDragStart returned before pausing.
        selectionController.resume()
    }
}
