/*
 * Binds paged CallLogItem entries to contact rows; entries count as the same item when their
 * itemId matches, and as unchanged when they are equal. Each row's clicks go to the listener its
 * view holder was built with. A tap always reports UnifyPhone, so the desk phone and alternative
 * number types never come from this adapter.
 */
package com.torrovo.ngtc.calllog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.sdk.model.calllog.CallLogItem
import com.torrovo.circuit.sdk.model.calllog.CallLogItemType
import com.torrovo.ngtc.avatars.UserAvatarSize
import unnamed.CallLogViewHolder
import unnamed.ContactItemBinding
import unnamed.ResourceIds2 as StringResIds

/**
 * The call log's pages of entries: each row shows the other party with its avatar and what the
 * call was. A tap calls the party back, a long press asks to delete the entry.
 */
class CallLogAdapter(
    private val listener: Listener?,
    private val avatarLoader: AvatarLoader,
) : PagingDataAdapter<CallLogItem, CallLogViewHolder>(ItemDiff) {

    /** The device a call back goes through. */
    enum class OnPhoneClickedType {
        UnifyPhone,
        DeskPhone,
        AlternativeNumber
    }

    interface Listener {
        fun onPhoneClicked(item: CallLogItem, type: OnPhoneClickedType)
        fun onItemLongClicked(item: CallLogItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallLogViewHolder =
        CallLogViewHolder(ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener, avatarLoader)

    override fun onBindViewHolder(holder: CallLogViewHolder, position: Int) {
        // Paging gives null for a placeholder that isn't loaded yet, and such a row is left as it
        // is.
        val item = getItem(position) ?: return
        val binding = holder.binding
        val user = item.user
        // A blank or missing display name falls back to the phone number, so "  " shows the
        // number; with no user at all the name is empty.
        binding.fullName.text = user?.displayName?.takeIf { it.isNotBlank() } ?: user?.phoneNumber.orEmpty()
        binding.callType.setText(
            when (item.callLogType) {
                // Any type other than MISSED or INCOMING is shown as an outgoing call.
                CallLogItemType.MISSED -> StringResIds.res_MissedCall
                CallLogItemType.INCOMING -> StringResIds.res_IncomingCall
                else -> com.torrovo.ngtc.R.string.res_OutgoingCall
            }
        )
        binding.phoneNumber.text = user?.phoneNumber.orEmpty()
        // Loaded at the 48 size; skipped when the entry has no user.
        if (user != null) avatarLoader.loadAvatar(user, UserAvatarSize.AVATAR_48, binding.avatar, false)
        // The listeners are set on every bind, so a recycled row reports the entry bound to it
        // now.
        binding.contactRow.setOnClickListener { holder.listener?.onPhoneClicked(item, OnPhoneClickedType.UnifyPhone) }
        binding.contactRow.setOnLongClickListener { holder.listener?.onItemLongClicked(item); true }
    }

    private object ItemDiff : DiffUtil.ItemCallback<CallLogItem>() {
        /**
         * Two entries whose itemId are both null count as the same item.
         */
        override fun areItemsTheSame(oldItem: CallLogItem, newItem: CallLogItem) = oldItem.itemId == newItem.itemId
        override fun areContentsTheSame(oldItem: CallLogItem, newItem: CallLogItem) = oldItem == newItem
    }
}
