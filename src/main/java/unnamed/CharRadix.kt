package unnamed

import android.telephony.PhoneNumberUtils

/** Characters of a typed phone number. */
object CharRadix {
    /** A character that only separates the parts of a number: neither dialable nor a letter. */
    fun isSeparator(c: Char): Boolean = !PhoneNumberUtils.isDialable(c) && !c.isLetter()
}
