/*
 * Holds a shared mutable GlobalState slot and an empty stack-trace array, and writes an Int to a
 * ByteSink as four bytes, most significant first.
 */
package unnamed

object BigEndianWriter {
    @JvmField
    var globalState: GlobalState? = null

    @JvmField
    val EMPTY_STACK_TRACE: Array<StackTraceElement> = emptyArray()

    /**
     * Writes a 4-byte integer using big-endian byte order.
     */
    @JvmStatic
    fun writeInt(value: Int, sink: ByteSink) {
        // For example, 0x01020304 comes out as bytes 01, 02, 03, 04, because toByte keeps only the
        // low eight bits of each shift.
        sink.writeByte((value ushr 24).toByte())
        sink.writeByte((value ushr 16).toByte())
        sink.writeByte((value ushr 8).toByte())
        sink.writeByte(value.toByte())
    }
}
