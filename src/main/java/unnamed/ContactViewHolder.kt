package unnamed

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.ngtc.R
import com.torrovo.ngtc.contacts.ContactItem
import com.torrovo.ngtc.user.search.CheckedPhoneNumber

/** A row of the call screens' contact search, with the colour that marks the typed text. */
class ContactViewHolder(
    @JvmField val binding: ItemSearchMainItemBinding,
    @JvmField val avatarLoader: AvatarLoader,
    @JvmField val listener: ContactSearchAdapter.ContactSearchListener?,
) : RecyclerView.ViewHolder(binding.root) {
    val highlightColor: Int = ContextCompat.getColor(binding.root.context, R.color.search_highlighted_text)
}

/** The typed text, wherever it stands in a name or number (case aside), in the highlight colour. */
object QueryHighlighter {
    fun highlight(color: Int, text: String, query: String): CharSequence {
        val spannable = SpannableString(text)
        if (query.isEmpty()) return spannable
        var start = text.indexOf(query, ignoreCase = true)
        while (start >= 0) {
            val end = start + query.length
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(query, end, ignoreCase = true)
        }
        return spannable
    }
}

/** A number followed by its kind (work, mobile, ...) when it has one. */
object PhoneLabelFormatter {
    fun withType(number: CharSequence, type: String?): CharSequence {
        val builder = SpannableStringBuilder(number)
        if (!type.isNullOrEmpty()) builder.append(" (").append(type).append(")")
        return builder
    }
}

/** A contact's first number: the search listener is told the number picked. */
class MainPhoneClickListener(
    private val viewHolder: ContactViewHolder,
    private val item: ContactItem,
    private val phone: Pair<String, String>,
) : View.OnClickListener {
    override fun onClick(view: View) {
        viewHolder.listener?.onPhoneSelected(CheckedPhoneNumber(item.id, phone.first, item.displayName))
    }
}

/** One of a contact's further numbers: the search listener is told the number picked. */
class AdditionalPhoneClickListener(
    private val binding: ItemSearchAdditionalItemBinding,
    private val viewHolder: ContactViewHolder,
    private val id: String,
    private val phone: Pair<String, String>,
    private val displayName: String,
) : View.OnClickListener {
    override fun onClick(view: View) {
        viewHolder.listener?.onPhoneSelected(CheckedPhoneNumber(id, phone.first, displayName))
    }
}
