package unnamed

/**
 * Log lines of a label followed by a value.
 */
object LogFormat {
    @JvmStatic
    fun format(label: String, value: Any): String = label + value
}
