/*
 * Helpers that throw IllegalArgumentException or IllegalStateException with the given message.
 */
package unnamed

internal fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

internal fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}
