/*
 * Contract for a cloneable HTTP call that is enqueued with a callback or cancelled; its factory
 * turns requests into cancellable jobs.
 */
package unnamed

interface HttpCall : Cloneable {
    fun request(): Request?

    fun enqueue(callback: HttpCallback?)

    fun cancel()

    fun isExecuted(): Boolean

    interface CallFactory {
        fun newCall(request: Request?): CancellableJob?
    }
}
