/*
 * Turns call participants into rows: toParticipantItem maps each Participant to a ParticipantItem,
 * the screen assigns the list to items and calls refresh, and each bound row gets its name and an
 * avatar loaded through AvatarLoader.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.sdk.model.call.Participant
import com.torrovo.ngtc.R
import com.torrovo.ngtc.avatars.UserAvatarSize

/** One row of the call's participants: the name shown and the avatar's initials and colour. */
data class ParticipantItem(val name: String, val avatarInfo: UserAvatarInfo, val avatarUrl: String?)

/**
 * Takes the name from participantDisplayName and builds AVATAR_48 avatar info from the initials
 * and colour; avatar is passed on as the optional image URL.
 */
fun Participant.toParticipantItem(): ParticipantItem =
    ParticipantItem(participantDisplayName(this), UserAvatarInfo(initials, avatarColor, UserAvatarSize.AVATAR_48), avatar)

/** The participants list of the call participants screen; refresh() shows the items set last. */
class CallParticipantsAdapter(private val avatarLoader: AvatarLoader) :
    RecyclerView.Adapter<CallParticipantsAdapter.ViewHolder>() {

    /**
     * Setting items alone does not redraw; refresh must follow.
     */
    var items: List<ParticipantItem> = listOf()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.participantAvatar)
        val name: TextView = view.findViewById(R.id.participantName)
    }

    fun refresh() {
        // Rebinds every row, since no diff of the old and new items is kept.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_call_participant, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        // Holders are recycled, so each bind loads the avatar into the reused ImageView again.
        avatarLoader.loadParticipantAvatarFromNetwork(item.avatarInfo, item.avatarInfo.avatarSize, item.avatarUrl, holder.avatar)
    }
}
