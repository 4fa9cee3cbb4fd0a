/*
 * Runnable that, when run, hands the stored Dispatcher and Unit to its continuation.
 */
package unnamed

class ResumeRunnable(
    val owner: Dispatcher,
    val continuation: kotlinx.coroutines.c<Unit>
) : Runnable {
    override fun run() {
        continuation.B(
            owner,
            Unit
        )
    }
}
