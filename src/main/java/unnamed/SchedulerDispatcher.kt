/*
 * Sends coroutine work to a CoroutineScheduler. dispatch and dispatchYield pass the same runnable
 * with different flag values, 6 and 2. The scheduler is lateinit, so it must be assigned before
 * any dispatch or getExecutor call, or UninitializedPropertyAccessException is thrown.
 */
package unnamed

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.scheduling.CoroutineScheduler

open class SchedulerDispatcher : ExecutorScope() {
    lateinit var scheduler: CoroutineScheduler

    final override fun dispatch(context: CoroutineContext, runnable: Runnable) {
        CoroutineScheduler.g(scheduler, runnable, 6)
    }

    final override fun dispatchYield(context: CoroutineContext, runnable: Runnable) {
        CoroutineScheduler.g(scheduler, runnable, 2)
    }

    /**
     * The scheduler itself serves as the Executor.
     */
    final override fun getExecutor(): Executor = scheduler
}
