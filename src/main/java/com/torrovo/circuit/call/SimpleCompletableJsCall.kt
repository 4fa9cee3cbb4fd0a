/*
 * Base for a JS call that yields no value: it tracks the call's lifecycle state and hands running
 * and cancelling to a Dispatcher. execute and executeBlocking move the state from NEW to IN_QUEUE
 * while holding the lock, then pass the call to the dispatcher after releasing it. cancel and
 * cancelImmediately set CANCELED under the same lock, then tell the dispatcher, passing any
 * callback that execute stored. Subclasses supply run, which gets an executor and string
 * arguments.
 */
package com.torrovo.circuit.call

import com.torrovo.circuit.internal.ValueWithLock
import com.torrovo.circuit.sdk.core.js.JSException
import com.torrovo.circuit.sdk.services.exceptions.SetupConnectionException
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public abstract class SimpleCompletableJsCall(
    private val dispatcher: Dispatcher,
    override val name: String?,
    internal val args: Array<out Any?>? = null
) : CompletableJsCall {
    private val lock: Lock = ReentrantLock()

    /**
     * The state delegate is given the same lock that the methods below hold while they check and
     * change the state.
     */
    override var state: JsCallState by ValueWithLock(JsCallState.NEW, lock)

    /**
     * Only execute sets this, so after executeBlocking it stays null and cancel passes null to the
     * dispatcher.
     */
    private var callback: CompletableJsCall.Callback? = null

    // Throws unless the call is still NEW
    private val isNotStarted: Boolean
        get() {
            return when (state) {
                JsCallState.NEW -> true
                JsCallState.IN_QUEUE -> throw IllegalStateException("Already in queue")
                JsCallState.RUNNING -> throw IllegalStateException("Already running")
                JsCallState.FINISHED_SUCCESS, JsCallState.FINISHED_ERROR, JsCallState.CANCELED -> throw IllegalStateException("Already ended")
            }
        }


    override fun cancel() {
        lock.withLock {
            // When the state refuses cancellation, this returns early and the dispatcher is never
            // told.
            if (state.canNotBeCanceled()) return
            state = JsCallState.CANCELED
        }
        // Runs after the lock is released, so the dispatcher is not called while the lock is held.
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
    override fun executeBlocking() {
        lock.withLock {
            // isNotStarted is either true or throws IllegalStateException, so a call that is
            // already queued, running or ended fails here before reaching the dispatcher.
            if (isNotStarted) {
                state = JsCallState.IN_QUEUE
            }
        }
        dispatcher.executeBlocking(this)
    }

    override fun toString(): String {
        return name ?: super.toString()
    }

    override fun execute(callback: CompletableJsCall.Callback) {
        lock.withLock {
            if (isNotStarted) {
                state = JsCallState.IN_QUEUE
            }
        }
        // The callback is stored before dispatch, so a cancel made after this point can hand it to
        // the dispatcher.
        this.callback = callback
        dispatcher.execute(this, callback)
    }


    @Throws(JSException::class, SetupConnectionException::class, InterruptedException::class)
    internal abstract fun run(executor: JsExecutor, arguments: Array<String>?)


}
