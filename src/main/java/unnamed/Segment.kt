package unnamed

/**
 * Holds up to 8192 bytes in data. Readable bytes lie from pos up to limit, and new bytes may be
 * written from limit onward.
 */
internal class Segment {
    /** Next segment in a linked or circularly-linked list.  */

    @JvmField
    var next: Segment? = null

    /** Previous segment in a circularly-linked list.  */

    @JvmField
    var prev: Segment? = null

    @JvmField
    val data: ByteArray

    /** The next byte of application data byte to read in this segment.  */

    @JvmField
    var pos = 0

    /** The first byte of available data ready to be written to.  */

    @JvmField
    var limit = 0

    /** True if other segments or byte strings use the same byte array.  */

    @JvmField
    var shared = false

    /** True if this segment owns the byte array and can append to it, extending `limit`.  */

    @JvmField
    val owner: Boolean

    constructor() {
        data = ByteArray(8192)
        owner = true
        shared = false
    }

    constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        owner = false
    }

    /**
     * Removes this segment of a circularly-linked list and returns its successor.
     * Returns null if the list is now empty.
     */
    fun pop(): Segment? {
        // The result is taken before unlinking. A segment whose next is itself is the only one in
        // the list, so popping it leaves the list empty.
        val result = if (next !== this) next else null
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    /**
     * Appends `segment` after this segment in the circularly-linked list.
     */
    fun push(segment: Segment) {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
    }

    /** Returns a new segment that shares the byte array of this segment.  */
    fun sharedCopy(): Segment {
        // This segment is marked shared as well as the copy, so writeTo will refuse to compact
        // either array in place.
        shared = true
        return Segment(data, pos, limit, true)
    }

    /** Moves `byteCount` bytes from this segment to `sink`.  */
    fun writeTo(sink: Segment, byteCount: Int) {
        if (!sink.owner) throw IllegalStateException("only owner can write")
        // Example: a sink with pos 8000, limit 8100 and byteCount 200 would reach 8300. Shifting
        // its 100 unread bytes to index 0 sets limit to 100, and the write then ends at 300.
        if (sink.limit + byteCount > 8192) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw IllegalArgumentException()
            if (sink.limit + byteCount - sink.pos > 8192) throw IllegalArgumentException()
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos)
            sink.limit -= sink.pos
            sink.pos = 0
        }
        System.arraycopy(data, pos, sink.data, sink.limit, byteCount)
        sink.limit += byteCount
        pos += byteCount
    }
}
