/*
 * Lets a caller decide whether an error raised for a value counts as handled.
 */
package unnamed

interface ErrorFilter {

    fun isHandled(
        value: Any?,
        error: Throwable
    ): Boolean
}
