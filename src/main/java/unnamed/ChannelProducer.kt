/*
 * Coroutine that doubles as a producer channel by passing sends, receives, the select clause,
 * iteration, close handlers and close straight to the wrapped BufferedChannel, so the job and the
 * channel share one state. Cancellation goes through B, which calls the channel's j with true
 * before A, whereas close calls j with false.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.channels.BufferedChannel

open class ChannelProducer<E>(
    coroutineContext: CoroutineContext,
    val channel: BufferedChannel<E>,
    initParentJob: Boolean,
    active: Boolean
) : AbstractCoroutine<Unit>(coroutineContext, initParentJob, active), ProducerChannel<E>
{
    final override fun B(cause: CancellationException)
    {
        channel.j(true, cause)
        A(cause)
    }

    final override val isClosedForSend: Boolean
        get() = channel.isClosedForSend

    final override fun onReceive(): SelectClause = channel.onReceive()

    /**
     * Each call creates a new BufferedChannelIterator bound to the channel.
     */
    final override fun iterator(): ChannelIterator<E> = channel.BufferedChannelIterator()

    override suspend fun send(element: E) = channel.send(element)

    override fun trySend(element: E): Any = channel.trySend(element)

    override fun close(cause: Throwable?): Boolean = channel.j(false, cause)

    final override fun invokeOnClose(handler: CloseHandler) =
        channel.invokeOnClose(handler)

    final override fun cancel(cause: CancellationException?)
    {
        // Cancelling a job that is already cancelled returns early; a null cause becomes a
        // JobCancellationException built from D() and this job.
        if (isCancelled) return
        B(cause ?: JobCancellationException(D(), null, this))
    }

    final override suspend fun receiveCatching(): ChannelResult<E> = channel.receiveCatching()

    final override fun receiveNow(): Any = channel.receiveNow()

    final override suspend fun receive(): E = channel.receive()
}
