/*
 * Lays the contacts out in a LazyColumn whose scroll state is shared with the drag state, so
 * dragging can read and move the list. Each row is a ContactDragItem given the whole list and its
 * own index, with the drag state, the coroutine scope and one job holder shared by all rows.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.galdeto.unify.profile_page.composeui.ContactDragItem
import com.torrovo.circuit.sdk.model.Contact
import kotlinx.coroutines.Job

/**
 * The favourites in edit mode: each row is deleted with its button or dragged by its handle to
 * another place (onMove while dragging, onDropped with the place it is dropped at).
 */
@Composable
fun ReorderableFavoritesList(
    contacts: List<Contact>,
    onMove: (Int, Int) -> Unit,
    onDelete: (Contact) -> Unit,
    onDropped: (Int) -> Unit,
) {
    val listState = rememberLazyListState()
    // Kept across recompositions and rebuilt only if listState changes.
    val dragState = remember(listState) { DragDropListState(listState, onMove, onDropped) }
    val scope = rememberCoroutineScope()
    val overScrollJob = remember { mutableStateOf<Job?>(null) }
    LazyColumn(state = listState) {
        itemsIndexed(contacts) { index, _ ->
            ContactDragItem(contacts, dragState, onDelete, scope, overScrollJob).invoke(this, index)
        }
    }
}
