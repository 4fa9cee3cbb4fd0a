/*
 * Turns a list of contact search results into RecyclerView rows, each showing an avatar, the name
 * and first phone number with the query highlighted, plus one extra row per further number.
 * updateContacts swaps in the items, query, checked number and isRingCentral flag together and
 * rebinds every row; onBindViewHolder reads that shared state. A number gets a check mark and a
 * shaded background only when its contact id and number string both equal checkedPhone's and the
 * number is non-empty.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.ContactType
import com.torrovo.circuit.sdk.model.user.PresenceState
import com.torrovo.ngtc.avatars.ContactAvatarInfo
import com.torrovo.ngtc.avatars.UserAvatarSize
import com.torrovo.ngtc.contacts.ContactItem
import com.torrovo.ngtc.user.search.CheckedPhoneNumber
import androidx.core.content.ContextCompat as DrawableResolver
import androidx.viewbinding.ViewBindings as ViewFinder
import com.torrovo.ngtc.R.drawable as PresenceDrawables
import com.torrovo.ngtc.R.drawable as SearchDrawables
import com.torrovo.ngtc.R.id as SearchIds
import com.torrovo.ngtc.R.layout as SearchLayouts
import com.torrovo.ngtc.R.string as SearchStrings
import unnamed.ItemSearchAdditionalItemBinding as AdditionalPhoneItemBinding
import unnamed.ItemSearchMainItemBinding as ContactItemBinding

class ContactSearchAdapter(
	private val avatarLoader: AvatarLoader,
	private val listener: ContactSearchListener?,
) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Handed to each ContactViewHolder; this adapter never calls it itself.
	 */
	interface ContactSearchListener {
		fun onPhoneSelected(checkedPhoneNumber: CheckedPhoneNumber)
	}

	/**
	 * The adapter's own copy of the results; updateContacts clears and refills it, and positions
	 * index straight into it.
	 */
	private val items = ArrayList<ContactItem>()
	private var query: String = ""
	/**
	 * Default instance until updateContacts supplies the number to mark as chosen.
	 */
	private var checkedPhone = CheckedPhoneNumber()
	/**
	 * Public, but each updateContacts call overwrites it; when true, binding leaves the presence
	 * dot untouched.
	 */
	var isRingCentral = false

	override fun getItemCount() = items.size

	/**
	 * There is only one view type. Each child lookup just checks that the view is present,
	 * throwing a NullPointerException that names the resource ID if it is missing, before the
	 * binding is built.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(SearchLayouts.item_search_main_item, parent, false)
		val additionalPhones = ViewFinder.findChildViewById(view, SearchIds.additionalPhones) as LinearLayout?
			?: throw missingView(view, SearchIds.additionalPhones)
		val avatar = ViewFinder.findChildViewById(view, SearchIds.avatar) as ImageView?
			?: throw missingView(view, SearchIds.avatar)
		val bottomLine = ViewFinder.findChildViewById<View>(view, SearchIds.bottomLine)
			?: throw missingView(view, SearchIds.bottomLine)
		val check = ViewFinder.findChildViewById(view, SearchIds.check) as ImageView?
			?: throw missingView(view, SearchIds.check)
		val fullName = ViewFinder.findChildViewById(view, SearchIds.fullName) as TextView?
			?: throw missingView(view, SearchIds.fullName)
		// Throws ClassCastException if the layout's root is not a ConstraintLayout.
		val root = view as ConstraintLayout
		val itemTouchArea = ViewFinder.findChildViewById<View>(view, SearchIds.itemTouchArea)
			?: throw missingView(view, SearchIds.itemTouchArea)
		val phoneNumber = ViewFinder.findChildViewById(view, SearchIds.phoneNumber) as TextView?
			?: throw missingView(view, SearchIds.phoneNumber)
		val presenceDot = ViewFinder.findChildViewById(view, SearchIds.presence_dot) as ImageView?
			?: throw missingView(view, SearchIds.presence_dot)
		val binding = ContactItemBinding.bind(root)
		return ContactViewHolder(binding, avatarLoader, listener)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val viewHolder = holder as ContactViewHolder
		val item = items[position]
		val avatarInfo = ContactAvatarInfo(
			item.initials, item.avatarColor, UserAvatarSize.AVATAR_48, item.contactType, item.presence
		)
		val binding = viewHolder.binding
		// Without item.avatar the loader gets only the avatar info; with it, the avatar value and
		// the isRingCentral flag are passed too.
		if (item.avatar == null) {
			viewHolder.avatarLoader.loadAvatar(avatarInfo, binding.avatar, false)
		} else {
			viewHolder.avatarLoader.loadContactAvatarFromNetwork(
				avatarInfo, UserAvatarSize.AVATAR_48, item.avatar, binding.avatar, isRingCentral
			)
		}
		// A contact with no numbers stops here, so its name, check mark, click listener and extra
		// rows keep whatever the recycled view last showed.
		val phone = item.phoneNumbersWithType.firstOrNull() ?: return
		Log.i("CallSearchViewHolder", "isRingCentral: $isRingCentral")
		Log.i("CallSearchViewHolder", item.displayName + "  is a  " + item.contactType + " contactType")
		if (!isRingCentral) {
			// For example, a UNIFY_PHONE contact whose avatar type is not DIAL gets the dot; a
			// contact of any other type whose avatar type is not MIV5000_CONTACT has it hidden.
			if (avatarInfo.type != ContactType.DIAL && (item.contactType == ContactType.UNIFY_PHONE
						|| avatarInfo.type == ContactType.MIV5000_CONTACT)) {
				binding.presenceDot.visibility = View.VISIBLE
				val context: Context = binding.root.context
				// Maps by enum name, so valueOf throws IllegalArgumentException if the presence
				// value's name has no PresenceState counterpart.
				val state = PresenceState.valueOf(avatarInfo.presence.name)
				// Both offline states share one icon, as do the three busy states.
				val presenceIcon = when (state) {
					PresenceState.AVAILABLE -> PresenceDrawables.ic_presence_online
					PresenceState.AWAY -> PresenceDrawables.ic_presence_away
					PresenceState.OFFLINE, PresenceState.INVISIBLE -> PresenceDrawables.ic_presence_offline
					PresenceState.BUSY, PresenceState.BUSY_IN_A_CALL, PresenceState.BUSY_IN_AN_EXTERNAL_CALL -> PresenceDrawables.ic_presence_busy
					PresenceState.DND -> PresenceDrawables.ic_presence_dnd
				}
				val drawable: Drawable? = DrawableResolver.getDrawable(context, presenceIcon)
				binding.presenceDot.background = drawable
			} else {
				binding.presenceDot.visibility = View.GONE
			}
		}
		val highlightColor = viewHolder.highlightColor
		// DIAL entries show the res_Dial string, a colon and the highlighted name, hide the number
		// line, and leave the check mark and background as the recycled view had them.
		if (item.contactType == ContactType.DIAL) {
			val fullName = binding.fullName
			fullName.text = fullName.resources.getString(SearchStrings.res_Dial) + ": " +
					QueryHighlighter.highlight(highlightColor, item.displayName, query)
			binding.phoneNumber.visibility = View.GONE
		} else {
			binding.fullName.text = QueryHighlighter.highlight(highlightColor, item.displayName, query)
			binding.phoneNumber.visibility = View.VISIBLE
			binding.phoneNumber.text = PhoneLabelFormatter.withType(
				QueryHighlighter.highlight(highlightColor, phone.first, query), phone.second
			)
			// Example: a checkedPhone with id 7 and number "555" marks contact 7's first number
			// only if it is exactly "555"; an empty checked number marks nothing.
			val isCheckedContact = item.id == checkedPhone.id
			if (isCheckedContact && phone.first == checkedPhone.phoneNumber && checkedPhone.phoneNumber.length > 0) {
				binding.check.visibility = View.VISIBLE
				binding.itemTouchArea.background =
					binding.root.context.getDrawable(SearchDrawables.shape_square_call_search_item_background)
			} else {
				binding.check.visibility = View.GONE
				binding.itemTouchArea.background = null
			}
		}
		binding.itemTouchArea.setOnClickListener(MainPhoneClickListener(viewHolder, item, phone))
		val additionalPhones = binding.additionalPhones
		if (item.phoneNumbersWithType.size > 1) {
			val id = item.id
			val otherPhones = item.phoneNumbersWithType.drop(1)
			val displayName = item.displayName
			// Clearing first stops a recycled row from keeping rows for the previous contact's
			// numbers.
			additionalPhones.removeAllViews()
			additionalPhones.visibility = View.VISIBLE
			for (otherPhone in otherPhones) {
				val root = binding.root
				val view = LayoutInflater.from(root.context)
					.inflate(SearchLayouts.item_search_additional_item, null, false)
				val layout = view as FrameLayout
				val check = ViewFinder.findChildViewById(view, SearchIds.check) as ImageView?
					?: throw missingView(view, SearchIds.check)
				val phoneNumber = ViewFinder.findChildViewById(view, SearchIds.phoneNumber) as TextView?
					?: throw missingView(view, SearchIds.phoneNumber)
				val additionalBinding = AdditionalPhoneItemBinding.bind(layout)
				phoneNumber.text = PhoneLabelFormatter.withType(
					QueryHighlighter.highlight(highlightColor, otherPhone.first, query), otherPhone.second
				)
				if (id == checkedPhone.id && otherPhone.first == checkedPhone.phoneNumber
					&& checkedPhone.phoneNumber.length > 0) {
					check.visibility = View.VISIBLE
					layout.background =
						root.context.getDrawable(SearchDrawables.shape_square_call_search_item_background)
				} else {
					check.visibility = View.GONE
					layout.background = null
				}
				layout.setOnClickListener(
					AdditionalPhoneClickListener(additionalBinding, viewHolder, id, otherPhone, displayName)
				)
				additionalPhones.addView(layout)
			}
		} else {
			additionalPhones.visibility = View.GONE
		}
	}

	/**
	 * Builds the exception without throwing it; callers throw it, with the ID's full resource name
	 * in the message.
	 */
	private fun missingView(view: View, id: Int): NullPointerException {
		val resourceName = view.resources.getResourceName(id)
		return NullPointerException("Missing required view with ID: $resourceName")
	}

	/**
	 * The items are copied into the adapter's own list, so later changes to the caller's list do
	 * not appear until the next call; notifyDataSetChanged rebinds every visible row.
	 */
	@SuppressLint("NotifyDataSetChanged")
	fun updateContacts(
		items: List<ContactItem>,
		query: String,
		checkedPhone: CheckedPhoneNumber,
		isRingCentral: Boolean
	) {
		this.isRingCentral = isRingCentral
		this.items.clear()
		this.items.addAll(items)
		this.query = query
		this.checkedPhone = checkedPhone
		notifyDataSetChanged()
	}
}
