/*
 * Wraps a fixed Boolean as the read-only value of a ValueHolder.
 */
package unnamed

internal class BooleanState(override val value: Boolean) : ValueHolder
