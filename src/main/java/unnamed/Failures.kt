/*
 * Throws IllegalArgumentException with the message; returning Nothing lets callers use it inside
 * expressions.
 */
package unnamed

object Failures {

    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing {
        throw IllegalArgumentException(message)
    }

}
