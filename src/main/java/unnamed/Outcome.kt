package unnamed

/**
 * The result of a contact operation: a value, an error text, nothing found, or a value that
 * matched no cached favorite.
 */
sealed class Outcome<out T> {
    data class Success<out T>(val data: T) : Outcome<T>()
    data class Failure(val error: String) : Outcome<Nothing>()
    data object Empty : Outcome<Nothing>()
    data class Unmatched<out T>(val data: T) : Outcome<T>()
}
