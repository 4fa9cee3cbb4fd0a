/*
 * Each row binds one HuntGroupData from items to a switch from HuntGroupItemBinding. Rows are
 * created without being attached to the list, and they are recycled.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.mirivio.protobuf.call.HuntGroupData

/**
 * The agent's hunt groups (HuntGroupFragment): a switch per group, named after it and on while the
 * agent is available in it. Turning a switch hands the group and its new state to onCheckedChange.
 * The caller changes items in place and calls refresh to show them.
 */
class HuntGroupsAdapter(
    val items: MutableList<HuntGroupData>,
    private val onCheckedChange: (HuntGroupData, Boolean) -> Unit
) : RecyclerView.Adapter<HuntGroupsAdapter.HuntGroupViewHolder>() {

    class HuntGroupViewHolder(val binding: HuntGroupItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToParent is false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HuntGroupViewHolder =
        HuntGroupViewHolder(HuntGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HuntGroupViewHolder, position: Int) {
        val huntGroup = items[position]
        val switch = holder.binding.huntGroupSwitch
        // The listener is taken off while the row shows the group's state, so that only the
        // user's turn of the switch reaches it.
        switch.setOnCheckedChangeListener(null)
        switch.text = huntGroup.name
        switch.isChecked = huntGroup.available
        /**
         * The new listener captures the group from this bind, so a recycled row reports only the
         * group it now shows.
         */
        switch.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(huntGroup, isChecked) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Redraws every row, since the caller does not say which items changed; the annotation
     * silences lint's warning about that call.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        notifyDataSetChanged()
    }
}
