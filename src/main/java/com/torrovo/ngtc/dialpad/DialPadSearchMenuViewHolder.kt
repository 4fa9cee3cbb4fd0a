/*
 * Binds one phone-number row of a dial pad search result. It first shows or hides the
 * alternative-number and desk-phone entries, then compares the row with two ExpandedPhoneNumber
 * keys to pick one of three looks. The selected row gets bold text, click handlers that report the
 * chosen device to OnPhoneClickListener, and a 200 ms height animation. A row matching the second
 * key is shown in normal text, and any other row is hidden.
 */
package com.torrovo.ngtc.dialpad

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrovo.ngtc.dialpad.DialPadSearchMenuAdapter.OnPhoneClickListener
import com.torrovo.ngtc.dialpad.DialPadSearchMenuAdapter.OnPhoneClickedType
import com.torrovo.ngtc.dialpad.model.ExpandedPhoneNumber
import unnamed.ColorIds
import unnamed.DialPadSearchMenuItemBinding
import unnamed.GlideAvatarLoader
import unnamed.HeightUpdateListener
import unnamed.LayoutRunnable
import unnamed.ViewIds5

/**
 * Holds the binding of one search menu item and passes phone clicks to the listener given at
 * construction. RecyclerView reuses a holder for different items, so each bind sets every
 * visibility and typeface again.
 */
internal class DialPadSearchMenuViewHolder(
    val itemBinding: DialPadSearchMenuItemBinding,
    private val avatarLoader: GlideAvatarLoader,
    private val onClickListener: OnPhoneClickListener
) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Resolved once per holder from the root view's context, not on each bind.
     */
    private val highlightColor =
        itemBinding.root.context.getColor(ColorIds.call_search_highlighted_text)

    /**
     * phoneNumberPair.first is the number compared with the keys; the whole pair goes unchanged to
     * the listener along with contactId and displayName. selectedNumber is checked before
     * emptyPhoneNumber, so a row equal to both is treated as selected.
     */
    fun bindPhoneNumberRow(
        phoneNumberRow: ViewGroup,
        phoneNumber: TextView,
        contactId: String,
        phoneNumberPair: Pair<String, String?>,
        selectedNumber: ExpandedPhoneNumber,
        emptyPhoneNumber: ExpandedPhoneNumber,
        alternativeNumberVisible: Boolean,
        deskphoneVisible: Boolean,
        displayName: String?
    ) {
        phoneNumberRow.findViewById<View>(ViewIds5.alternativeNumber).visibility = if (alternativeNumberVisible) View.VISIBLE else View.GONE
        phoneNumberRow.findViewById<View>(ViewIds5.alternativeNumberLabel).visibility = if (alternativeNumberVisible) View.VISIBLE else View.GONE
        phoneNumberRow.findViewById<View>(ViewIds5.deskPhone).visibility = if (deskphoneVisible) View.VISIBLE else View.GONE
        phoneNumberRow.findViewById<View>(ViewIds5.deskPhoneLabel).visibility =if (deskphoneVisible) View.VISIBLE else View.GONE
        // A row matches a key only when both contactId and number are equal and the key's number
        // is non-empty. A default ExpandedPhoneNumber, whose fields are both empty, therefore
        // matches no row.
        if (contactId == selectedNumber.id && phoneNumberPair.first == selectedNumber.phoneNumber && selectedNumber.phoneNumber.isNotEmpty()) {
            // The three touch areas differ only in the OnPhoneClickedType they report, and they
            // are wired only in this branch.
            phoneNumberRow.findViewById<View>(ViewIds5.unifyPhoneTouchArea).setOnClickListener {
                onClickListener.onPhoneClicked(
                    OnPhoneClickedType.UnifyPhone,
                    contactId,
                    phoneNumberPair,
                    displayName
                )
            }
            phoneNumberRow.findViewById<View>(ViewIds5.alternativeNumberTouchArea).setOnClickListener {
                onClickListener.onPhoneClicked(
                    OnPhoneClickedType.AlternativeNumber,
                    contactId,
                    phoneNumberPair,
                    displayName
                )
            }
            phoneNumberRow.findViewById<View>(ViewIds5.deskPhoneTouchArea).setOnClickListener {
                onClickListener.onPhoneClicked(
                    OnPhoneClickedType.DeskPhone,
                    contactId,
                    phoneNumberPair,
                    displayName
                )
            }
            phoneNumber.setTypeface(null, Typeface.BOLD)
            // Read before the row is made visible, so the animation starts from the height the row
            // had at its last layout.
            val initialHeight = phoneNumberRow.height
            phoneNumberRow.visibility = View.VISIBLE
            // UNSPECIFIED for both dimensions gives the height the row wants with no parent limit;
            // only measuredHeight is used as the end value.
            phoneNumberRow.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            val targetHeight = phoneNumberRow.measuredWidth to phoneNumberRow.measuredHeight
            // Each animated value goes to HeightUpdateListener for this row. For example, from 0
            // to a measured 120 the values run from 0 to 120 over 200 ms and slow toward the end.
            val animator = ValueAnimator.ofInt(initialHeight, targetHeight.second)
            animator.addUpdateListener(HeightUpdateListener(phoneNumberRow))
            animator.interpolator = DecelerateInterpolator()
            animator.duration = 200
            animator.start()
        } else if (contactId == emptyPhoneNumber.id && phoneNumberPair.first == emptyPhoneNumber.phoneNumber && emptyPhoneNumber.phoneNumber.isNotEmpty()) {
            phoneNumberRow.visibility = View.VISIBLE
            phoneNumber.setTypeface(null, Typeface.NORMAL)
            // The LayoutRunnable runs later on the main thread, after the work already queued
            // there, not during this bind.
            Handler(Looper.getMainLooper()).post(LayoutRunnable(phoneNumberRow, 1))
        } else {
            phoneNumber.setTypeface(null, Typeface.NORMAL)
            // GONE rather than INVISIBLE, so hidden rows take no space in the item.
            phoneNumberRow.visibility = View.GONE
        }
    }
}
