package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Schedules given [Runnable] jobs sequentially.
 *
 * @param executor executor that the [Runnable] jobs are handed to.
 */
class SerialExecutor(
    val executor: Executor
) : Executor {

    val queue: ArrayDeque<Runnable> = ArrayDeque()
    var active: Runnable? = null
    val lock = Any()

    /**
     * A command is started at once only when none is active; otherwise it waits its turn in the
     * queue.
     */
    override fun execute(command: Runnable) {
        synchronized(lock) {
            queue.offer(TaskRunnable(1, command, this))
            if (active == null) {
                scheduleNext()
            }
        }
    }

    /**
     * An empty queue leaves active null, so the next execute starts its command straight away.
     */
    fun scheduleNext() {
        synchronized(lock) {
            val next = queue.poll()
            active = next
            if (next != null) {
                executor.execute(next)
            }
        }
    }
}
