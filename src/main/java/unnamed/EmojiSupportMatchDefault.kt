/*
 * Marker class that prints as EmojiSupportMatch.Default; the Int constructor discards its
 * argument, so all instances behave identically.
 */
package unnamed

class EmojiSupportMatchDefault() {

    constructor(value: Int) : this()

    // All instances are equal to each other.
    override fun equals(other: Any?): Boolean {
        return other is EmojiSupportMatchDefault
    }

    override fun hashCode(): Int = 0.hashCode()

    override fun toString(): String = "EmojiSupportMatch.Default"
}
