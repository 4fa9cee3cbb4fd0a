package unnamed

/**
 * A number the dial pad can call: digits, with an optional leading plus, the keypad's star and
 * pound, and the spaces, dashes, dots and brackets that numbers are written with.
 */
fun String.isValidNumber(): Boolean =
    Regex("\\+?[0-9*#()./\\- ]+").matches(trim()) && any { it.isDigit() || it == '*' || it == '#' }
