/*
 * An inline value class wrapping one packed Int; equality compares that Int.
 */
package unnamed

@JvmInline
value class PointerKeyboardModifiers(
    val packedValue: Int
)
