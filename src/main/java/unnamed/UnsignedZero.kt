/*
 * All instances are equal, compare as equal, hash to 0 and print as 0.
 */
package unnamed

class UnsignedZero : Comparable<UnsignedZero> {
    override fun equals(other: Any?) = other is UnsignedZero
    override fun hashCode(): Int = 0.hashCode()
    override fun compareTo(other: UnsignedZero) = 0u.compareTo(0u)
    override fun toString(): String = 0U.toLong().and(0xffffffff).toString()
}
