/*
 * Helpers that throw the named exception with the given message; only failIllegalStateAsVoid is
 * typed Nothing.
 */
package unnamed

fun failIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

fun failIndexOutOfBounds(message: String) {
    throw IndexOutOfBoundsException(message)
}

fun failIllegalState(message: String) {
    throw IllegalStateException(message)
}

fun failIllegalStateAsVoid(message: String): Nothing = throw IllegalStateException(message)
