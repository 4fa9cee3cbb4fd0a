package unnamed

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * The drag of a row of a reorderable list: the row picked up (selectedItem, at its place when the
 * drag began), the slot it now holds (targetIndex) and how far it was dragged (dragOffset).
 * onSwap moves the rows of the list; onDragEnd gets the slot a row was dropped in.
 */
class DragDropListState(
    val listState: LazyListState,
    val onSwap: (Int, Int) -> Unit,
    val onDragEnd: (Int) -> Unit,
) {
    val targetIndex = mutableStateOf<Int?>(null)
    val selectedItem = mutableStateOf<LazyListItemInfo?>(null)
    val dragOffset = mutableStateOf(0f)

    /** The slot of the dragged row. */
    fun draggedIndex(): Int? = targetIndex.value

    /** How far the dragged row has moved from where it was picked up. */
    fun pendingScroll(): Float = dragOffset.value

    /** The drag ends (or is cancelled): a row that changed its slot is dropped there. */
    fun reset() {
        val start = selectedItem.value?.index
        val end = targetIndex.value
        dragOffset.value = 0f
        selectedItem.value = null
        targetIndex.value = null
        if (start != null && end != null && start != end) onDragEnd(end)
    }
}

typealias ContactDragState = DragDropListState

fun LazyListItemInfo.endOf(): Int = offset + size

fun LazyListState.findItemByIndex(index: Int): LazyListItemInfo? =
    layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }

/** The dragged row follows the finger: moved from its slot by what the drag has gone beyond it. */
fun draggedItemModifier(state: DragDropListState, index: Int): Modifier {
    val selected = state.selectedItem.value
    val shift = if (selected != null && state.draggedIndex() == index) {
        state.listState.findItemByIndex(index)?.let { selected.offset + state.dragOffset.value - it.offset } ?: 0f
    } else 0f
    return Modifier.graphicsLayer { translationY = shift }
}
