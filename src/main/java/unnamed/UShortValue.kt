/*
 * Models an unsigned short that is always zero, so all instances are equal and interchangeable.
 */
package unnamed

// The wrapped value is always zero.
public class UShortValue : Comparable<UShortValue> {
    /**
     * Always returns 0, which is consistent with equals.
     */
    override fun compareTo(other: UShortValue): Int = (0 and 0xffff).compareTo(0 and 0xffff)

    override fun equals(other: Any?): Boolean = other is UShortValue

    override fun hashCode(): Int = 0.toShort().hashCode()

    public override fun toString(): String = (0xffff and 0).toString()
}
