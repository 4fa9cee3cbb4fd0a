/*
 * Applies one of two conversions fixed by selector: 0 turns a PhoneNumber into its number, or
 * "Unknown" when it is null; any other selector wraps an Int in IntHolder; an input of the wrong
 * type throws ClassCastException.
 */
package unnamed

import com.torrovo.circuit.sdk.model.user.PhoneNumber

class PhoneNumberSelector(
    private val selector: Int
) : ActionHandler2 {
    override fun invoke(value: Any?): Any {
        return when (selector) {
            0 -> {
                val phoneNumber = value as PhoneNumber
                phoneNumber.phoneNumber ?: "Unknown"
            }
            else -> {
                val intValue = value as Int
                IntHolder(intValue)
            }
        }
    }
}
