/*
 * Runs the stored suspending block against the producer scope given to g, so every value the flow
 * sends comes from that block. h returns a new instance that keeps the same block but takes the
 * given context, capacity and overflow policy.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow

/**
 * Channel flow whose values are produced by running [block] in a [ProducerScope].
 */
open class ChannelFlowBlock<T>(
    val block: suspend (ProducerScope<T>) -> Unit,
    context: kotlin.coroutines.d,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : kotlinx.coroutines.flow.internal.a<T>(context, capacity, onBufferOverflow) {

    override suspend fun g(collector: ProducerScope<T>) {
        block(collector)
    }

    override fun h(context: kotlin.coroutines.d, capacity: Int, onBufferOverflow: BufferOverflow): kotlinx.coroutines.flow.internal.a<T> =
        ChannelFlowBlock(block, context, capacity, onBufferOverflow)

    final override fun toString(): String = "block[$block] -> ${super.toString()}"
}
