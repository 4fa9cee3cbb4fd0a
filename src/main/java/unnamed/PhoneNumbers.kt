package unnamed

/**
 * Checks numbers typed or picked for a call before they are dialled.
 */
object PhoneNumbers {
    /**
     * A number that can be called: digits, with an optional leading plus, the keypad's star and
     * pound, and the spaces, dashes, dots and brackets that numbers are written with.
     */
    fun isValid(number: String): Boolean =
        Regex("\\+?[0-9*#()./\\- ]+").matches(number.trim()) && number.any { it.isDigit() || it == '*' || it == '#' }
}

fun String.isValidNumber(): Boolean = PhoneNumbers.isValid(this)
