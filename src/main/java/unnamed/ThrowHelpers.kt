/*
 * Static helpers that throw argument or state exceptions; their Nothing return type ends the
 * caller's flow.
 */
package unnamed

internal object ThrowHelpers {
  @JvmStatic
  fun throwIllegalArgument(text: String): Nothing = throw IllegalArgumentException(text)

  @JvmStatic
  fun throwIllegalState(text: String): Nothing = throw IllegalStateException(text)
}
