/*
 * A segment of SEGMENT_SIZE atomic slots. Clearing a slot writes TAKEN into it, then notifies the
 * base class through onSlotCleaned.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, numberOfSlots: Int) :
    SegmentBase<SemaphoreSegment>(id, prev, numberOfSlots) {
    /**
     * maxSlots and the slot array both use SEGMENT_SIZE; numberOfSlots only reaches the base
     * constructor.
     */
    override val maxSlots: Int get() = SEGMENT_SIZE

    val slots = AtomicReferenceArray<Any?>(SEGMENT_SIZE)

    override fun clearSlot(index: Int, context: CoroutineContext) {
        // Overwrite the 'index'-th slot with the marker value
        slots[index] = TAKEN
        onSlotCleaned()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
