/*
 * Shows a dropdown popup of presence choices for the local user and forwards each choice to a
 * presenter. The init block inflates the layout, requires every child view it needs and keeps them
 * in a PopupBinding. show() then adjusts the entries for compact or full mode, attaches click
 * handlers and drops the window below anchorView. The presenter is built lazily on first use and
 * receives this popup as its contract. dismiss() disposes the presenter, and close() from the
 * contract takes the same path.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings as ViewFinder

import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.user.PresenceState
import com.torrovo.circuit.sdk.services.svc.UserProfileSvc
import com.torrovo.ngtc.presence.LocalUserPresencePresenter

class LocalUserPresencePopup(
    private val context: Context,
    private val isAvailableShown: Boolean,
    private val isCompactMode: Boolean,
    private val isDndEnabled: Boolean,
    private val fragmentManager: FragmentManager,
    userProfileSvc: UserProfileSvc,
    phoneCallRepository: PhoneCallRepository,
    dispatchers: CoroutineDispatchers
) : PopupWindow(context), PresencePopupContract {

    /**
     * Filled once in init with the views looked up there; show() reads it.
     */
    private val binding: PopupBinding
    /**
     * Built on first access, which is either an entry click or dismiss(); the presenter gets this
     * popup as its PresencePopupContract.
     */
    private val presenter: PresencePresenter by lazy { LocalUserPresencePresenter(this, userProfileSvc, phoneCallRepository, dispatchers) }

    /**
     * Must be set before show(); while it is null the handlers are attached but nothing is
     * displayed.
     */
    var anchorView: View? = null

    init {
        // Inflated with no parent, so the root LinearLayout itself becomes the content view below.
        val view = LayoutInflater.from(context).inflate(R.layout.popup_local_user_presence, null, false)

        // Looks up a child view the layout must contain
        fun requireChild(id: Int): View = ViewFinder.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each cast throws ClassCastException if the layout gives that id a different view type.
        val availableOrBusy = requireChild(R.id.availableOrBusy) as TextView
        val away = requireChild(R.id.away) as TextView
        val busy = requireChild(R.id.busy) as TextView
        val changePicture = requireChild(R.id.change_picture) as TextView
        val dnd = requireChild(R.id.dnd) as TextView
        val invisible = requireChild(R.id.invisible) as TextView
        val layout = view as LinearLayout
        val offline = requireChild(R.id.offline) as TextView
        // Checked only for existence and type; it is not kept in the binding.
        requireChild(R.id.rel_change_avatar) as RelativeLayout
        val seperator = requireChild(R.id.seperator)
        binding = PopupBinding(layout, availableOrBusy, away, busy, changePicture, dnd, invisible, offline, seperator)

        contentView = layout
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // Elevation is the m_8 dimension converted to pixels.
        elevation = context.resources.getDimension(R.dimen.m_8)
    }

    override fun close() = dismiss()

    override fun show() {
        // set up the entries for the current mode
        if (!isCompactMode) {
            binding.changePicture.visibility = View.VISIBLE
            binding.seperator.visibility = View.VISIBLE
            binding.away.visibility = View.VISIBLE
            binding.busy.visibility = View.VISIBLE
            binding.offline.visibility = View.VISIBLE
            binding.invisible.visibility = View.GONE
            binding.away.setText(R.string.res_Away)
            binding.offline.setText(R.string.res_AppearOffline)
            binding.busy.setText(R.string.res_Busy)
            binding.availableOrBusy.setText(R.string.res_AvailablePresence)
            binding.availableOrBusy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_presence_avatar_online, 0, 0,0)
            binding.dnd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dnd_presence_avatar, 0, 0,0)
        }

        // When Available is not shown, the plain online icon replaces the avatar icon, even after
        // full mode has set it above.
        if (!isAvailableShown) {
            binding.availableOrBusy.setText(R.string.res_AvailablePresence)
            binding.availableOrBusy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_presence_online, 0, 0, 0)
        }

        binding.dnd.setOnClickListener { presenter.setPresence(PresenceState.DND, isAvailableShown) }
        binding.availableOrBusy.setOnClickListener { presenter.setPresence(PresenceState.AVAILABLE, isAvailableShown) }
        binding.changePicture.setOnClickListener { presenter.showChangePictureDialog(fragmentManager, isDndEnabled) }
        binding.invisible.setOnClickListener { presenter.setPresence(PresenceState.INVISIBLE, isAvailableShown) }
        binding.away.setOnClickListener { presenter.setPresence(PresenceState.AWAY, isAvailableShown) }
        binding.busy.setOnClickListener { presenter.setPresence(PresenceState.BUSY, isAvailableShown) }
        // Offline sends INVISIBLE, the same state as the invisible entry, which full mode hides.
        binding.offline.setOnClickListener { presenter.setPresence(PresenceState.INVISIBLE, isAvailableShown) }

        // show the popup
        anchorView?.let {
            // Zero horizontal offset; the vertical offset is the m_6 dimension in whole pixels.
            showAsDropDown(it, 0, context.resources.getDimensionPixelOffset(R.dimen.m_6))
        }
    }

    /**
     * Logs, then disposes the presenter before the window itself closes.
     */
    override fun dismiss() {
        Log.d("LocalUserPresencePopup", "dismiss")
        presenter.dispose()
        super.dismiss()
    }

    interface Factory {
        fun create(
            context: Context,
            isAvailableShown: Boolean,
            isCompactMode: Boolean,
            isDndEnabled: Boolean,
            fragmentManager: FragmentManager?
        ): LocalUserPresencePopup
    }
}
