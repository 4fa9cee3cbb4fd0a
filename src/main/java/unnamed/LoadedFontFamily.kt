package unnamed

class LoadedFontFamily : FontFamily() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false
        // Any two instances compare equal, since no field takes part in the comparison.
        return true
    }

    // There is no typeface to hash, so hashing always fails
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "LoadedFontFamily(typeface=null)"
}
