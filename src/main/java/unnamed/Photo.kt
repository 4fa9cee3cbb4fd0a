/*
 * A data holder for a single nullable url string.
 */
package unnamed

data class Photo(val url: String?)
