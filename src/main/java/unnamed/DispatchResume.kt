/*
 * Resumes a delegate continuation with the success value or error read from another continuation's
 * state. It can resume either through the delegate's own resumeWith or directly inside the wrapped
 * continuation's thread context.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * True only for state values 1 and 2; every other value gives false.
 */
fun isResumableState(state: Int) =
    state == 1 || state == 2

/**
 * Resumes [delegate] with the value or exception held in the state of [continuation].
 * When [undispatched] is set, the delegate is resumed directly inside its thread context.
 */
fun <T> resumeWithResult(
    continuation: kotlinx.coroutines.c<T>,
    delegate: Continuation<T>,
    undispatched: Boolean
) {
    // The state is read once, so e and f both inspect the same snapshot.
    val state = kotlinx.coroutines.c.n.get(continuation)
    val error = continuation.e(state)
    // A non-null error from e takes precedence; f is consulted only when e returns null.
    val result: Result<T> = if (error != null) {
        Result.failure(
            error
        )
    } else {
        Result.success(
            continuation.f(
                state
            )
        )
    }
    if (undispatched) {
        // The undispatched path requires a DispatchedContinuation; any other delegate type throws
        // ClassCastException here.
        val dispatched = delegate as DispatchedContinuation<T>
        val inner = dispatched.continuation
        val context = inner.context
        val oldValue = updateThreadContext(context, dispatched.countOrElement)
        // A completion is looked up only when updateThreadContext returned something other than
        // NO_THREAD_ELEMENTS.
        val completion = if (oldValue !== NO_THREAD_ELEMENTS) {
            inner.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            inner.resumeWith(result)
        } finally {
            // Runs in finally so the context is restored even if resumeWith throws. It is skipped
            // only when a completion exists and its clearThreadContext returns false.
            if (completion == null || completion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}
