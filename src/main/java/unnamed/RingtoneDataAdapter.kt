/*
 * Shows ringtones in a RecyclerView, drawing each row's title and selected icon from its
 * RingtoneData. The adapter and its inner view holders share one items list, which updateData
 * refills in place. A row click clears the other selections, refreshes the list, marks the tapped
 * entry and reports it to onSelect.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.torrovo.circuit.log.Log

class RingtoneDataAdapter(
    private val items: ArrayList<RingtoneData>,
    private val context: Context,
    private val resources: Resources,
    private val onSelect: RingtoneSelectListener
) :
    RecyclerView.Adapter<RingtoneDataAdapter.RingtoneViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingtoneViewHolder {
        Log.i("RingtoneDataAdapter", "onCreateViewHolder")
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the root
        // must be a ConstraintLayout or the cast below throws.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ringtone_item, parent, false)
        val layout = view as ConstraintLayout
        // Look up the required child views; the id of the first missing one is reported.
        var id = R.id.ringtone_selected_iv
        val selectedIcon = ViewBindings.findChildViewById<ImageView>(view, id)
        if (selectedIcon != null) {
            id = R.id.ringtone_title_tv
            val titleText = ViewBindings.findChildViewById<TextView>(view, id)
            if (titleText != null) {
                return RingtoneViewHolder(
                    ItemRingtoneBinding(layout, layout, selectedIcon, titleText)
                )
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RingtoneViewHolder, position: Int) {
        val ringtoneData = items[position]

        // label is a string resource name looked up at runtime; an unknown name yields identifier
        // 0, which makes getString throw Resources.NotFoundException.
        holder.binding.titleText.text = resources.getString(
            resources.getIdentifier(
                ringtoneData.label,
                "string",
                context.packageName
            )
        )
        // Selected rows show the icon and blue_800 text; other rows hide the icon as GONE, not
        // INVISIBLE, and use the body text color.
        holder.binding.selectedIcon.visibility =
            if (ringtoneData.isSelected) View.VISIBLE else View.GONE
        if (ringtoneData.isSelected) {
            holder.binding.titleText.setTextColor(resources.getColor(R.color.blue_800, null))
        } else {
            holder.binding.titleText.setTextColor(resources.getColor(R.color.text_color_body, null))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(ringtones: List<RingtoneData>) {
        Log.i("RingtoneDataAdapter", "updateData: ${ringtones.size}")
        // Refills the same ArrayList passed to the constructor rather than replacing it, so the
        // caller's list changes too and the view holders read the new contents.
        this.items.clear()
        this.items.addAll(ringtones)
        notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class RingtoneViewHolder(val binding: ItemRingtoneBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            binding.container.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val ringtoneData = items[bindingAdapterPosition]
            Log.i("RingtoneDataAdapter", "onClick: ${ringtoneData.label}")
            // Tapping an unselected row moves the selection to it and passes false to onSelect;
            // tapping the row that is already selected changes nothing and passes true.
            if (!ringtoneData.isSelected) {
                items.filter { it.isSelected }.forEach { it.isSelected = false }
                // filter builds a new list before updateData clears items, so the refill still has
                // entries; items with an empty id are dropped.
                updateData(items.filter { it.id != "" })
                // Set after updateData so the tapped entry ends up as the only selected one; if
                // its id is empty it was filtered out of items but is still reported.
                ringtoneData.isSelected = true
                onSelect.invoke(ringtoneData, false)
            } else {
                onSelect.invoke(ringtoneData, true)
            }
        }

    }

}
