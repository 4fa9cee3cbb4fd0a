/*
 * Key type whose hashCode and toString always throw NullPointerException, and whose equals throws
 * when compared with another EmptyKey; the companion also offers an Int equality helper.
 */
package unnamed

public class EmptyKey {
    public override fun equals(other: Any?): Boolean {
        if (other is EmptyKey) {
            throw NullPointerException()
        }
        return false
    }

    public override fun hashCode(): Int = throw NullPointerException()

    public override fun toString(): String = throw NullPointerException()

    public companion object {
        @JvmStatic
        public fun intsEqual(a: Int, b: Int): Boolean = a == b
    }
}
