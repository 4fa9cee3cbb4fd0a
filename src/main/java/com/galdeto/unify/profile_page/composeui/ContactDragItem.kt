/*
 * Draws one row of a reorderable contact list as a callable object that the lazy list invokes with
 * an item index. The row holds a delete button, the avatar, the name and number, and a drag-handle
 * button. The handle's pointer input is a ContactDragHandler that every row binds to the same
 * DragDropListState, coroutine scope and overScrollJob holder. The row being dragged gets
 * draggedItemModifier and a higher zIndex, so it is drawn above the rows it passes over.
 */
package com.galdeto.unify.profile_page.composeui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torrovo.circuit.sdk.model.Contact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.Avatar
import unnamed.ContactItemIcons
import unnamed.DragDropListState
import unnamed.IconActionButton
import unnamed.R
import unnamed.draggedItemModifier
import androidx.compose.material3.Text

class ContactDragItem(
    private val items: List<Contact>,
    private val dragDropListState: DragDropListState,
    private val onDelete: (Contact) -> Unit,
    private val scope: CoroutineScope,
    private val overScrollJob: MutableState<Job?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must be within items, or this throws.
        val displayContact = items[index]
        // This is recomputed on every recomposition, so only the row whose index matches the
        // state's dragged index is raised.
        val isDragging = dragDropListState.draggedIndex() == index
        Column(
            modifier = Modifier
                .composed { draggedItemModifier(dragDropListState, index) }
                .zIndex(if (isDragging) 1f else 0f)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .background(colorResource(R.color.favorites_background), RectangleShape)
                    .border(0.3.dp, colorResource(R.color.contacts_divider), RectangleShape)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.favorites_background), RectangleShape)
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconActionButton(
                        onClick = remember(onDelete, displayContact) { { onDelete(displayContact) } },
                        content = ContactItemIcons.deleteIcon
                    )
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Profile Pic
                        Avatar(
                            contact = displayContact
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        // Name and Number Column
                        Column {
                            Text(
                                text = displayContact.displayName.takeIf { !it.isNullOrBlank() } ?: displayContact.phoneNumber.toString(),
                                color = colorResource(R.color.text_color_primary),
                                fontSize = 16.sp,
                            )
                            Text(
                                text = displayContact.phoneNumber ?: "",
                                color = colorResource(R.color.text_color_body),
                                fontSize = 14.sp,
                            )
                        }
                    }
                    IconActionButton(
                        onClick = remember { {} },
                        // Attach drag gesture handler
                        modifier = Modifier.pointerInput(
                            Unit,
                            remember(dragDropListState, index, scope) {
                                ContactDragHandler(
                                    state = dragDropListState,
                                    index = index,
                                    dragJob = overScrollJob,
                                    scope = scope
                                )
                            }
                        ),
                        content = ContactItemIcons.dragHandleIcon
                    )
                }
            }
        }
    }
}
