package unnamed

/**
 * A phone number the user types for forwarding or as the alternative number: digits, with an
 * optional leading "+", and the spaces, dashes, dots, slashes and brackets people write between
 * them.
 */
object NumberValidator {
    private val number = Regex("""^\+?[0-9][0-9 ()./-]*$""")

    fun isValid(text: CharSequence): Boolean = number.matches(text)
}
