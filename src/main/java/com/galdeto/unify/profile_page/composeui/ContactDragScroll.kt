/*
 * Scrolls the drag list's underlying LazyListState by a pixel offset, suspending until it has
 * scrolled.
 */
package com.galdeto.unify.profile_page.composeui

import androidx.compose.foundation.gestures.scrollBy
import unnamed.DragDropListState

internal suspend fun scrollDragListBy(dragDropListState: DragDropListState, offset: Float){
    dragDropListState.listState.scrollBy(offset)
}
