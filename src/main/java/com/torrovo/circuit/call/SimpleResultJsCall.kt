/*
 * Base for a JS call that yields a typed result: it tracks lifecycle state under a lock and hands
 * running and cancelling to a Dispatcher. Starting moves NEW to IN_QUEUE under the lock, and any
 * later start throws IllegalStateException. The dispatcher is called only after the lock is
 * released. Cancelling sets CANCELED and then notifies the dispatcher with the stored callback.
 * Subclasses implement run, which returns a nullable String. The call also carries outType, the
 * target type for that result.
 */
package com.torrovo.circuit.call

import com.torrovo.circuit.internal.ValueWithLock
import com.torrovo.circuit.sdk.core.js.JSException
import com.torrovo.circuit.sdk.services.exceptions.SetupConnectionException
import java.lang.reflect.Type
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public abstract class SimpleResultJsCall<D>(
    private val dispatcher: Dispatcher,
    override val name: String?,
    internal val outType: Type,
    internal val args: Array<out Any?>? = null
) : ResultJsCall<D> {
    private val lock: Lock = ReentrantLock()

    override var state: JsCallState by ValueWithLock(JsCallState.NEW, lock)

    /**
     * Only execute assigns this, so cancelling a call started with executeBlocking passes null.
     */
    private var callback: ResultJsCall.Callback<D>? = null

    // Throws unless the call is still NEW
    private val isNotStarted: Boolean
        get() {
            return when (state) {
                JsCallState.NEW -> true
                JsCallState.IN_QUEUE -> throw IllegalStateException("Already in queue")
                JsCallState.RUNNING -> throw IllegalStateException("Already running")
                JsCallState.FINISHED_SUCCESS, JsCallState.FINISHED_ERROR, JsCallState.CANCELED ->
                    throw IllegalStateException("Already ended")
            }
        }


    override fun cancel() {
        lock.withLock {
            // A state that refuses cancellation makes this return without touching the dispatcher.
            if (state.canNotBeCanceled()) return
            state = JsCallState.CANCELED
        }
        dispatcher.cancel(this, callback)
    }

    override fun cancelImmediately() {
        lock.withLock {
            if (state.canNotBeCanceled(true)) return
            state = JsCallState.CANCELED
        }
        dispatcher.cancel(this, callback)
    }

    @Throws(JsCallException::class)
    override fun executeBlocking(): D {
        lock.withLock {
            // Repeating execute or executeBlocking on the same instance throws here, because every
            // state other than NEW throws.
            if (isNotStarted) {
                state = JsCallState.IN_QUEUE
            }
        }
        // The value comes from the dispatcher, which is called outside the lock.
        return dispatcher.executeBlocking(this)
    }


    override fun toString(): String {
        return name ?: super.toString()
    }

    override fun execute(callback: ResultJsCall.Callback<D>) {
        lock.withLock {
            if (isNotStarted) {
                state = JsCallState.IN_QUEUE
            }
        }
        // The callback is set after the state change and before dispatch.
        this.callback = callback
        dispatcher.execute(this, callback)
    }


    @Throws(JSException::class, SetupConnectionException::class, InterruptedException::class)
    internal abstract fun run(executor: JsExecutor, arguments: Array<String>?): String?


}
