/*
 * RecyclerView row holder whose item view is binding.root; it carries the row's binding, an
 * optional CallLogAdapter listener and an avatar loader.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.ngtc.calllog.adapter.CallLogAdapter

class CallLogViewHolder(
    val binding: ContactItemBinding,
    val listener: CallLogAdapter.Listener?,
    val avatarLoader: AvatarLoader,
) : RecyclerView.ViewHolder(binding.root)
