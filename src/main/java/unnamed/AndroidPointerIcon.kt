package unnamed

/**
 * Has no state. PointerIconHelper maps it to a null icon.
 */
class AndroidPointerIcon : PointerIconSpec {
    /**
     * Any two AndroidPointerIcon instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AndroidPointerIcon
        return true
    }

    // The wrapped icon is always null here, so hashing it fails
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "AndroidPointerIcon(pointerIcon=null)"
}
