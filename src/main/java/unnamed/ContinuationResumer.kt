/*
 * Job completion node that resumes a waiting continuation when the job finishes, ignoring the
 * cause argument and rereading the job's state instead.
 */
package unnamed

internal class ContinuationResumer<T>(
    @JvmField val continuation: kotlinx.coroutines.i.a<T>
) : JobCompletionNode() {
    override fun isSticky(): Boolean = false

    override fun onComplete(cause: Throwable?) {
        val state = kotlinx.coroutines.i.b.get(job())
        // An exceptional state resumes with its cause as a failure; any other state resumes with
        // its unboxed value as a success.
        if (state is ExceptionalCompletion) {
            continuation.resumeWith(Result.failure(state.cause))
        } else {
            @Suppress("UNCHECKED_CAST")
            continuation.resumeWith(Result.success(UriUtils.unboxState(state) as T))
        }
    }
}
