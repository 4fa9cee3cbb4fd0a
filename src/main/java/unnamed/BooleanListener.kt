/*
 * Single-method listener, usable as a lambda, called with a Boolean.
 */
package unnamed

fun interface BooleanListener {
    fun onChanged(value: Boolean)
}
