/*
 * Connects drag gestures on one list item to a shared ContactDragState. When a drag starts, the
 * item at this index becomes the selected item and the target, but only if it is currently
 * visible. Cancelling or ending the drag resets the state. Each move updates the drag offset and
 * may swap the dragged item with a neighbour it overlaps. The move handler also keeps the dragJob
 * holder between calls, so it only starts a new auto-scroll coroutine after the previous one is
 * missing or finished.
 */
package com.galdeto.unify.profile_page.composeui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ContactDragState
import unnamed.endOf
import unnamed.findItemByIndex

class ContactDragHandler(
    val state: ContactDragState,
    val index: Int,
    val dragJob: MutableState<Job?>,
    val scope: CoroutineScope
) : PointerInputEventHandler{

    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            SelectDraggedItem(state, index),
            ResetDragOnCancel(state),
            ResetDragOnEnd(state),
            DragChangeHandler(state, index, dragJob, scope)
        )
    }

    class SelectDraggedItem(
        val state: ContactDragState,
        val index: Int
    ): (Offset) -> Unit{

        override fun invoke(p1: Offset) {
            // If the item is not laid out, find returns null and nothing is selected, so later
            // move events skip the swap and scroll logic.
            val item = state.listState.layoutInfo.visibleItemsInfo.find { it.index == index }
            if (item != null){
                state.targetIndex.value = item.index
                state.selectedItem.value = item
            }
        }
    }

    class ResetDragOnCancel(
        val state: ContactDragState
    ): (() -> Unit){

        override fun invoke() {
            state.reset()
        }
    }

    class ResetDragOnEnd(
        val state: ContactDragState
    ): () -> Unit{

        override fun invoke() {
            state.reset()
        }
    }

    class DragChangeHandler(
        val state: ContactDragState,
        index: Int,
        val dragJob: MutableState<Job?>,
        val scope: CoroutineScope
    ): (PointerInputChange, Offset) -> Unit{

        override fun invoke(p1: PointerInputChange, p2: Offset) {
            p1.consume()
            state.dragOffset.value = p2.y + state.pendingScroll()

            val selectedItem = state.selectedItem.value?.let {
                it.offset to it.endOf()
            }
            val layout = state.listState

            if (selectedItem != null) {
                // These are the selected item's bounds shifted by the pending scroll, which is
                // where it is drawn at the moment.
                val startOffset = selectedItem.first + state.pendingScroll()
                val endOffset = selectedItem.second + state.pendingScroll()

                val draggedItem = state.draggedIndex()?.let { layout.findItemByIndex(it) }

                if (draggedItem != null) {
                    // Keeps the visible items whose span overlaps the shifted bounds, leaving out
                    // the dragged item. For bounds 100..200, an item at 180..260 stays and an item
                    // at 210..300 is dropped.
                    val touchedWithItem = layout.layoutInfo.visibleItemsInfo.filterNot {
                        (it.endOf() < startOffset || it.offset > endOffset) || draggedItem.index == it.index
                    }

                    // A positive delta means the item moved toward the end, so the target is an
                    // item whose end the dragged item has passed. For example, offset 100 and
                    // start 150 give delta 50, and endOffset 250 picks a neighbour that ends at
                    // 240.
                    val targetItem = touchedWithItem.find {
                        val delta = startOffset - draggedItem.offset
                        if (delta > 0) (endOffset > it.endOf())
                        else (startOffset < it.offset)
                    }

                    if (targetItem != null) {
                        state.draggedIndex()?.let { state.onSwap(it, targetItem.index) }
                        // Records the new position as the target after the swap.
                        state.targetIndex.value = targetItem.index
                    }
                }
            }

            // The scroll amount is only worked out when no scroll job exists or the last one has
            // finished.
            if (dragJob.value == null || dragJob.value?.isActive == false) {

                val draggedItem = state.selectedItem.value
                val scrollAmount = draggedItem?.let { itemInfo ->

                    // Start offset of the dragged item
                    val startOffset = itemInfo.offset + state.pendingScroll()
                    // End offset of the dragged item
                    val endOffset = itemInfo.endOf() + state.pendingScroll()

                    // Check if the item is dragged toward the end of the list
                    if (state.pendingScroll() > 0) {
                        // Only overshoot past the viewport end counts: an endOffset of 1050 with a
                        // viewport end of 1000 gives a scroll of 50.
                        val endSpaceDiff = endOffset - state.listState.layoutInfo.viewportEndOffset
                        endSpaceDiff.takeIf { it > 0 }
                    } else if (state.pendingScroll() < 0) {
                        val startSpaceDiff = startOffset - state.listState.layoutInfo.viewportStartOffset
                        // Only a negative overshoot above the viewport start is kept.
                        startSpaceDiff.takeIf { it < 0 }
                    } else null
                } ?: 0f

                // The amount is zero when nothing is selected, the pending scroll is zero, or the
                // item lies inside the viewport.
                if (scrollAmount != 0f) {
                    dragJob.value = scope.launch {
                        scrollDragListBy(state, scrollAmount)
                    }
                } else {
                    dragJob.value?.cancel()
                }
            }
        }
    }
}
