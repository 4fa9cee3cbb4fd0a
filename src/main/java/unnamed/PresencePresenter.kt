/*
 * Declares only the presenter's calls: setPresence takes the state with a standalone flag, and
 * showChangePictureDialog takes a child fragment manager and whether an avatar exists.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import com.torrovo.circuit.sdk.model.user.PresenceState

/**
 * The presence popup's presenter: shows the popup, sets the local user's presence, opens the
 * change of picture and ends its work when the popup closes.
 */
interface PresencePresenter {
    fun show()
    fun setPresence(presenceState: PresenceState, isStandalone: Boolean)
    fun showChangePictureDialog(childFragmentManager: FragmentManager, hasAvatar: Boolean)
    fun dispose()
}
