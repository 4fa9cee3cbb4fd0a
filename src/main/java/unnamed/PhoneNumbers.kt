package unnamed

import android.telephony.PhoneNumberUtils

/**
 * Checks numbers typed or picked for a call before they are dialled.
 */
object PhoneNumbers {
    /**
     * A number is valid when, without its separators (spaces, dashes, brackets), it is a
     * dialable global number: an optional leading "+" and then digits.
     */
    fun isValid(number: String): Boolean = PhoneNumberUtils.isGlobalPhoneNumber(PhoneNumberUtils.stripSeparators(number))
}
