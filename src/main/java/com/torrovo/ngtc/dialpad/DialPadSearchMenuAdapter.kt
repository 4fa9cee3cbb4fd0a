package com.torrovo.ngtc.dialpad

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.ngtc.avatars.ContactAvatarInfo
import com.torrovo.ngtc.avatars.UserAvatarSize
import com.torrovo.ngtc.contacts.ContactItem
import com.torrovo.ngtc.dialpad.model.ExpandedPhoneNumber
import unnamed.ColorIds
import unnamed.DialPadSearchMenuItemBinding
import unnamed.DialPadSearchMenuPhoneBinding
import unnamed.GlideAvatarLoader

/**
 * The dial pad search's result list: a row per contact with its numbers. Tapping a number selects
 * it (Common); the selected number shows the devices it can be called from.
 */
class DialPadSearchMenuAdapter(
    private val listener: ClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The device a number is called from: the app (Unify), the alternative number or the desk
     * phone; Common is a click on the number itself, which calls at once through the default
     * device or opens the device choice.
     */
    enum class OnPhoneClickedType {
        UnifyPhone,
        AlternativeNumber,
        DeskPhone,
        Common
    }

    /** What the screen does with a click on a contact or one of its numbers. */
    interface ClickListener {
        fun onPhoneClicked(number: ExpandedPhoneNumber, type: OnPhoneClickedType, displayName: String)
        fun onContactClicked(item: ContactItem)
    }

    /** A click on one of the devices of the selected number, from its row. */
    fun interface OnPhoneClickListener {
        fun onPhoneClicked(
            type: OnPhoneClickedType,
            contactId: String,
            phoneNumberPair: Pair<String, String?>,
            displayName: String?
        )
    }

    val items = ArrayList<ContactItem>()
    private var query = ""
    private var selectedNumber = ExpandedPhoneNumber()
    private var alternativeNumberVisible = false
    private var deskphoneVisible = false
    private var isRingCentralAccount = false

    private val phoneClickListener = OnPhoneClickListener { type, contactId, phoneNumberPair, displayName ->
        listener.onPhoneClicked(ExpandedPhoneNumber(contactId, phoneNumberPair.first), type, displayName.orEmpty())
    }

    /**
     * Replaces the list. canCall and telephonyAvailable are what the search state holds for the
     * alternative number and the desk phone (StartSearch.kt): they show those devices.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateResults(
        contacts: List<ContactItem>,
        text: String,
        selectedNumber: ExpandedPhoneNumber,
        canCall: Boolean,
        telephonyAvailable: Boolean,
        isRingCentralAccount: Boolean?
    ) {
        items.clear()
        items.addAll(contacts)
        query = text
        this.selectedNumber = selectedNumber
        alternativeNumberVisible = canCall
        deskphoneVisible = telephonyAvailable
        this.isRingCentralAccount = isRingCentralAccount == true
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DialPadSearchMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The graph's avatar loader is the Glide one.
        val avatarLoader = parent.context.coreComponent.getAvatarLoader() as GlideAvatarLoader
        return DialPadSearchMenuViewHolder(binding, avatarLoader, phoneClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DialPadSearchMenuViewHolder
        val item = items[position]
        val binding = viewHolder.itemBinding
        val context = binding.root.context

        val avatarInfo = ContactAvatarInfo(
            item.initials, item.avatarColor, UserAvatarSize.AVATAR_48, item.contactType, item.presence
        )
        val avatarLoader = context.coreComponent.getAvatarLoader()
        if (item.avatar == null) {
            avatarLoader.loadAvatar(avatarInfo, binding.avatar, false)
        } else {
            avatarLoader.loadContactAvatarFromNetwork(
                avatarInfo, UserAvatarSize.AVATAR_48, item.avatar, binding.avatar, isRingCentralAccount
            )
        }
        binding.fullName.text = highlight(item.displayName, context.getColor(ColorIds.call_search_highlighted_text))
        binding.contactRow.setOnClickListener { listener.onContactClicked(item) }

        // One line per number, with the devices row below it.
        binding.phoneNumbers.removeAllViews()
        val inflater = LayoutInflater.from(context)
        item.phoneNumbersWithType.forEach { phone ->
            val row = DialPadSearchMenuPhoneBinding.inflate(inflater, binding.phoneNumbers, true)
            row.phoneNumber.text = highlight(phone.first, context.getColor(ColorIds.call_search_highlighted_text))
            row.phoneNumber.setOnClickListener {
                listener.onPhoneClicked(ExpandedPhoneNumber(item.id, phone.first), OnPhoneClickedType.Common, item.displayName)
            }
            viewHolder.bindPhoneNumberRow(
                row.phoneNumberRow,
                row.phoneNumber,
                item.id,
                phone.first to phone.second,
                selectedNumber,
                ExpandedPhoneNumber(),
                alternativeNumberVisible,
                deskphoneVisible,
                item.displayName
            )
        }
    }

    /** Colours the first match of the query, ignoring case. */
    private fun highlight(text: String, color: Int): CharSequence {
        val start = if (query.isEmpty()) -1 else text.indexOf(query, ignoreCase = true)
        if (start < 0) return text
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
