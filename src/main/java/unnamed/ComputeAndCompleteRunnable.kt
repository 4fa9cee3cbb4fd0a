/*
 * Runnable that runs block and completes the future with its result, or with any Throwable it
 * throws. It does this only while the shared cancelled flag is clear; otherwise completer is left
 * untouched.
 */
package unnamed

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.atomic.AtomicBoolean

private class ComputeAndCompleteRunnable<T>(
    private val cancelled: AtomicBoolean,
    private val completer: CallbackToFutureAdapter.Completer<T>,
    private val block: () -> T
) : Runnable {
    override fun run() {
        if (!cancelled.get()) {
            try {
                completer.set(block());
            } catch (throwable: Throwable) {
                completer.setException(throwable);
            }
        }
    }
}
