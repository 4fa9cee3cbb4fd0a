/*
 * Completion node that disposes its handle whenever the job completes, whatever the cause.
 */
package unnamed

internal class DisposeOnCancel(
    @JvmField val handle: Disposable
) : JobCompletionNode() {
    override fun isSticky(): Boolean = false

    override fun onComplete(cause: Throwable?) {
        handle.dispose()
    }
}
