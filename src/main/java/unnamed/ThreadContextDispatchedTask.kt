/*
 * Resumes a wrapped continuation while its context's thread elements are installed on the running
 * thread. It also keeps a context saved during an undispatched start so that context can be
 * restored later. The saved pair lives in a per-thread holder marked by a volatile flag.
 * saveThreadContext fills the holder, restoreThreadContext and finishTask empty it, and
 * hasPendingContext lets the code that resumes decide whether it still has to restore the thread
 * itself.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal class ThreadContextDispatchedTask<T>(
    continuation: Continuation3<T>,
    context: CoroutineContext
) : ScopeCoroutine<T>(
    continuation,
    if (context[UndispatchedMarker] == null) context + UndispatchedMarker else context
) {

    @Volatile
    private var threadLocalIsSet = false

    @JvmField val contextHolder: ThreadLocal<Pair<CoroutineContext, Any?>?> = ThreadLocal()

    init {
        // When the continuation has no CoroutineDispatcher, the context is installed and restored
        // at once, and the old value is saved for a later restore.
        if (continuation.context[ContinuationInterceptor] !is CoroutineDispatcher) {
            val oldValue = ThreadContext.updateThreadContext(context, null)
            ThreadContext.restoreThreadContext(context, oldValue)
            saveThreadContext(context, oldValue)
        }
    }

    override fun finishTask() {
        restoreThreadContext()
    }

    @Suppress("DuplicatedCode")
    fun saveThreadContext(context: CoroutineContext, oldValue: Any?) {
        threadLocalIsSet = true
        contextHolder.set(Pair(context, oldValue))
    }

    /**
     * Returns false only when a pair was saved but this thread's holder is already empty; with no
     * save or a pair still held it returns true, and the entry is removed either way.
     */
    fun hasPendingContext(): Boolean {
        val isPendingRestore = threadLocalIsSet && contextHolder.get() == null
        // cleanup the thread state, but do not restore the mutated data
        contextHolder.remove()
        return !isPendingRestore
    }

    @Suppress("DuplicatedCode")
    fun restoreThreadContext() {
        // The flag is never reset, so a later call just removes an already empty entry.
        if (threadLocalIsSet) {
            contextHolder.get()?.let { (ctx, value) ->
                ThreadContext.restoreThreadContext(ctx, value)
            }
            contextHolder.remove()
        }
    }

    @Suppress("DuplicatedCode")
    override fun action(state: Any?) {
        restoreThreadContext()
        val result = CompletionStates.recoverResult(state)
        val delegate = continuation
        val ctx: CoroutineContext = delegate.context

        var undispatched: ThreadContextDispatchedTask<*>? = null
        val oldValue = ThreadContext.updateThreadContext(ctx, null)
        // NO_THREAD_ELEMENTS means nothing was installed, so no undispatched task is looked up.
        if (oldValue !== ThreadContext.NO_THREAD_ELEMENTS) {
            undispatched = Undispatched.updateUndispatchedCompletion(delegate, ctx, oldValue)
        }

        try {
            delegate.resumeWith(result)
        } finally {
            // The restore is skipped only when the undispatched task reports that its context was
            // already cleared on this thread.
            if (undispatched == null || undispatched.hasPendingContext()) {
                ThreadContext.restoreThreadContext(ctx, oldValue)
            }
        }
    }
}
