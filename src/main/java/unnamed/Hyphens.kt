/*
 * Wraps an Int hyphenation mode; toString names 1, 2 and Int.MIN_VALUE, and reports every other
 * value as "Invalid".
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
internal value class Hyphens(
    val value: Int
) {
    override fun toString(): String {
        return when (this.value) {
            1 -> {
                "Hyphens.None"
            }
            2 -> {
                "Hyphens.Auto"
            }
            Int.MIN_VALUE -> {
                "Hyphens.Unspecified"
            }
            else -> {
                "Invalid"
            }
        }
    }
}
