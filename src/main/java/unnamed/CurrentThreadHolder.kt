/*
 * Gives each thread its own CurrentThreadContext, bound to that thread. It is created on the first
 * call and reused after that.
 */
package unnamed

import kotlin.concurrent.getOrSet

object CurrentThreadHolder {
    @JvmField
    val contextHolder = ThreadLocal<ThreadContext>()

    @JvmStatic
    fun getOrCreateContext(): ThreadContext {
        return contextHolder.getOrSet { CurrentThreadContext(Thread.currentThread()) }
    }
}
