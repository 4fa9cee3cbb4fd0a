/*
 * Base for lists of ints kept in an array whose first size entries are the elements; entries past
 * size are ignored by access, equality, hashing and printing.
 */
package unnamed

sealed class IntList {
    lateinit var values: IntArray

    var size = 0

    operator fun get(index: Int): Int {
        // Bounds are checked against size, not against the array length, so slots past size stay
        // unreachable.
        if (index < 0 || index >= size) {
            ErrorHelpers.throwIndexOutOfBoundsException("Index must be between 0 and size")
        }
        return values[index]
    }

    /**
     * Any two IntList subclasses are equal when their first size values match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is IntList) return false
        if (other.size != size) return false

        val content = values
        val other = other.values
        for (i in 0 until size) {
            if (content[i] != other[i]) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var hashCode = 0
        val content = values
        for (i in 0 until size) {
            // The sum ignores order: [1, 2] and [2, 1] both give 31 + 62 = 93.
            hashCode += content[i].hashCode() * 31
        }
        return hashCode
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("[")
            val content = values
            // Values 4 and 7 with size 2 print as "[4, 7]"; size 0 prints "[]".
            for (index in 0 until size) {
                val element = content[index]
                if (index == -1) {
                    // Truncated output ends without the closing bracket
                    append("...")
                    return@apply
                }
                if (index != 0) append(", ")
                append(element)
            }
            append("]")
        }.toString()
    }
}
