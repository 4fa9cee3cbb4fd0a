/*
 * Coroutine context key identified by the ThreadLocal it wraps, so two keys over the same
 * ThreadLocal are equal and look up the same context element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalContextElement<*>> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ThreadLocalKey) return false

        // The comparison uses the ThreadLocal's own equals.
        if (threadLocal != other.threadLocal) return false

        return true
    }

    /**
     * The hash uses only the wrapped ThreadLocal, which matches equals.
     */
    override fun hashCode(): Int {
        var result_tmp = threadLocal.hashCode()
        return result_tmp
    }

    override fun toString(): String = "ThreadLocalKey(threadLocal=$threadLocal)"
}
