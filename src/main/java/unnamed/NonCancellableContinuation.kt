/*
 * Continuation wrapper whose tryCancel always returns false, whatever the cause, so every
 * cancellation attempt is refused.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class NonCancellableContinuation<T>(
    delegate: Continuation<T>,
    context: CoroutineContext
) : CancellableContinuationBase<T>(delegate, context) {

    override fun tryCancel(
        cause: Throwable,
    ): Boolean = false

}
