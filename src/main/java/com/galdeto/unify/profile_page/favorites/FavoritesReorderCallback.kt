/*
 * Invoked with a list index. The contact now at that index goes with that index to the fragment's
 * view model; an index out of range or a contact without an id does nothing.
 */
package com.galdeto.unify.profile_page.favorites

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.torrovo.circuit.sdk.model.Contact

/** Saves at the server the position a favourite was dragged to. */
class FavoritesReorderCallback(
    private val contacts: MutableState<SnapshotStateList<Contact>>,
    private val fragment: FavoritesFragment,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val contact = contacts.value.getOrNull(position) ?: return
        contact.contactId?.let { fragment.viewModel.setFavoritePosition(it, position) }
    }
}
