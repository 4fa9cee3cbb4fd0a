/*
 * Three Compose list callbacks for the favourites. Two delete a contact by its id through the
 * fragment's view model, and one reorders the shown SnapshotStateList in place.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galdeto.unify.profile_page.favorites.FavoritesFragment
import com.torrovo.circuit.sdk.model.Contact

/** Removes a favourite from the list's swipe or delete button: the server is asked, its event takes it out of the list. */
class FavoriteClickHandler(
    private val contacts: MutableState<SnapshotStateList<Contact>>,
    private val fragment: FavoritesFragment,
) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        // A contact without an id is ignored, and nothing is taken out of the list here.
        contact.contactId?.let { fragment.viewModel.deleteFavorite(it) }
    }
}

/** Removes a favourite from the reorderable list; the mode (0) is the list's only one. */
class FavoriteEditHandler(
    private val mode: Int,
    private val fragment: FavoritesFragment,
    private val contacts: MutableState<SnapshotStateList<Contact>>,
) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        contact.contactId?.let { fragment.viewModel.deleteFavorite(it) }
    }
}

/** Moves a favourite in the shown list while it is dragged. */
class FavoriteMoveHandler(
    private val contacts: MutableState<SnapshotStateList<Contact>>,
) : (Int, Int) -> Unit {
    override fun invoke(from: Int, to: Int) {
        // removeAt runs first, so to is an index into the shortened list. From 0 to 2 in [A, B,
        // C]: removing A leaves [B, C], and inserting at 2 gives [B, C, A].
        contacts.value.add(to, contacts.value.removeAt(from))
    }
}
