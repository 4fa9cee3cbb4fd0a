/*
 * Dispatcher that names itself Dispatchers.IO and sends every block to the DefaultScheduler
 * instance's scheduler with true as the second flag; ordinary and yield dispatch differ only in
 * the third flag.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object IoDispatcher : CoroutineDispatcher()
{
    /**
     * Returns this dispatcher when the requested parallelism reaches the pool limit.
     */
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher
    {
        parallelism.checkParallelism()
        // The check is inclusive, so a request equal to IO_PARALLELISM_PROPERTY_VALUE also returns
        // this object.
        return if (parallelism >= IO_PARALLELISM_PROPERTY_VALUE) this else super.limitedParallelism(
            parallelism
        )
    }

    override fun dispatch(context: CoroutineContext, block: Runnable)
    {
        DefaultScheduler.instance.scheduler.dispatch(block, true, false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable)
    {
        DefaultScheduler.instance.scheduler.dispatch(block, true, true)
    }

    override fun toString(): String = "Dispatchers.IO"
}
