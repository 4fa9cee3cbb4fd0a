/*
 * Packs a two-element list of Ints into a PackedIntSize.
 */
package unnamed

class IntSizeMapper : Function1Callback {
    override fun invoke(receiver: Any?): Any {
        val list = receiver as List<Any>
        // A null element throws NullPointerException, a non-Int throws ClassCastException, and
        // fewer than two elements throws IndexOutOfBoundsException.
        val packed = IntSizePacking.pack((list[0] as Int?)!!, (list[1] as Int?)!!)
        return PackedIntSize(packed)
    }
}
