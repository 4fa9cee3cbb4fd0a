/*
 * Binds each MockUser in items to Android's built-in two-line row, with the name above the number.
 * The adapter never notifies by itself, so whoever changes items must notify it to redraw.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The dial pad tab's list of the sample users (MockUserSource) that the dial pad view model
 * loads: a row each with the name and number. The tab replaces items and redraws the list.
 */
class SearchAdapter : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    val items = ArrayList<MockUser>()

    /**
     * Inflated with attachToRoot false, as RecyclerView adds the row to the list itself.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    ) {
        val name: TextView = itemView.findViewById(android.R.id.text1)
        val number: TextView = itemView.findViewById(android.R.id.text2)
    }

    /**
     * Counts items live, so the count matches whatever items holds when a notify runs.
     */
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = items[position]
        holder.name.text = user.fullName
        holder.number.text = user.telNumber
    }
}
