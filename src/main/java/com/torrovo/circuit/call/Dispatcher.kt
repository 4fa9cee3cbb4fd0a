/*
 * Runs JS calls of both kinds, either blocking on the caller's thread or queued, with outcomes
 * handed to postExecutor. Each run turns the call's arguments into JSON strings and invokes
 * call.run with jsExecutor; for result calls the returned JSON is then deserialized into
 * call.outType. A call moves to RUNNING, then to FINISHED_SUCCESS or FINISHED_ERROR. Interceptors
 * are told before the run, on completion and on error, and their own exceptions are swallowed so
 * that one interceptor cannot break the call or the others. A positive callTimeout makes each run
 * wait on a callExecutor future for at most that many milliseconds.
 */
package com.torrovo.circuit.call

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class Dispatcher(private val jsExecutor: JsExecutor,
                 private val callExecutor: ExecutorService,
                 private val postExecutor: Executor,
                 private val callTimeout: Long,
                 interceptors: List<Interceptor>,
                 private val jsonSerializer: JsonSerializer) {
    /**
     * Copied, so later changes to the caller's list do not change which interceptors are notified.
     */
    private val interceptors = interceptors.toList()

    companion object {
        // Any callTimeout at or below this value, negatives included, turns the timeout off and
        // the call runs inline.
        const val NO_TIMEOUT = 0L
    }

    private fun <D> executeWithTimeout(body: () -> D): D {
        if (callTimeout > NO_TIMEOUT) {
            val future = callExecutor.submit(Callable {
                body()
            })
            try {
                return future.get(callTimeout, TimeUnit.MILLISECONDS)
            } catch (e: CancellationException) {
                throw JsCallCanceledException(cause = e)
            } catch (e: TimeoutException) {
                throw JsCallTimeoutException(cause = e)
            } catch (e: Exception) {
                throw JsCallException(cause = e)
            }
        } else {
            try {
                return body()
            } catch (e: Exception) {
                throw JsCallException(cause = e)
            }
        }
    }

    /**
     * Reports a cancellation without running anything: a fresh JsCallCanceledException goes to
     * each interceptor's onError, then to the callback if there is one. call.state is left as it
     * was.
     */
    internal fun <D> cancel(call: ResultJsCall<D>, callback: ResultJsCall.Callback<D>?) {
        val err = JsCallCanceledException()
        interceptors.forEach { interceptor ->
            try {
                interceptor.onError(call, err)
            } catch (e: Exception) {
            }
        }
        callback?.onError(call, err)
    }

    /**
     * Queues the call and returns at once; the outcome arrives later, through postExecutor, as
     * onCompleted or onError. A call already CANCELED is dropped and its callback is never
     * invoked.
     */
    internal fun <D> execute(call: SimpleResultJsCall<D>, callback: ResultJsCall.Callback<D>) {
        if (call.state == JsCallState.CANCELED) {
            return;
        }
        // Both outcomes are posted to postExecutor, so callbacks run there and not on the worker
        // thread.
        val task = Runnable {
            try {
                val result = executeBlocking(call)
                postExecutor.execute {
                    callback.onCompleted(call, result)
                }
            } catch (error: JsCallException) {
                postExecutor.execute {
                    callback.onError(call, error)
                }
            }
        }
        // With a timeout, the wait runs on its own thread so the call itself can use callExecutor.
        if (callTimeout > NO_TIMEOUT) Thread(task).start() else callExecutor.execute(task)
    }

    /**
     * Returns the deserialized result, or null when call.run returns no JSON, passed through the
     * unchecked cast at the end. Every JsCallException goes through the outer catch, which marks
     * the call FINISHED_ERROR, reaches each interceptor's onError and is rethrown. That includes
     * the one thrown for a call already CANCELED.
     */
    @Throws(JsCallException::class)
    internal fun <D> executeBlocking(call: SimpleResultJsCall<D>): D {
        return try {
            if (call.state == JsCallState.CANCELED) {
                throw JsCallCanceledException()
            }
            call.state = JsCallState.RUNNING
            interceptors.forEach { interceptor ->
                try {
                    interceptor.onBefore(call)
                } catch (e: Exception) {
                }
            }

            var result: D? = null
            // The call runs as a task on callExecutor while this thread waits at most
            // callTimeout milliseconds for it.
            if (callTimeout > NO_TIMEOUT) {
                // Serializing, running and deserializing all happen inside the task, so together
                // they count against the timeout.
                val future = callExecutor.submit(Callable {
                    val resultJson = call.run(jsExecutor, jsonSerializer.toJson(call.args))
                    resultJson?.let {
                        try {
                            jsonSerializer.deserialize(it, call.outType) as D?
                        } catch (e: JsonException) {
                            // A result that cannot be read as outType is reported as a
                            // JsCallException built from the JSON text.
                            throw JsCallException(resultJson)
                        }
                    }

                })
                try {
                    // future.get wraps anything the task throws in an ExecutionException, so a
                    // JsCallException from inside the task lands in the last clause. For example,
                    // bad result JSON ends as a JsCallException whose cause is that
                    // ExecutionException.
                    result = future.get(callTimeout, TimeUnit.MILLISECONDS)
                } catch (e: CancellationException) {
                    throw JsCallCanceledException(cause = e)
                } catch (e: TimeoutException) {
                    // Reached when the task is still running after callTimeout milliseconds, for
                    // example a call that takes two seconds under a 500 ms timeout.
                    throw JsCallTimeoutException(cause = e)
                } catch (e: Exception) {
                    throw JsCallException(cause = e)
                }
            } else {
                // Any failure here, including toJson errors and the JsCallException from
                // deserialization, becomes the cause of a new JsCallException.
                try {
                    val resultJson = call.run(jsExecutor, jsonSerializer.toJson(call.args))
                    result = resultJson?.let {
                        try {
                            jsonSerializer.deserialize(it, call.outType) as D?
                        } catch (e: JsonException) {
                            throw JsCallException(resultJson)
                        }
                    }
                } catch (e: Exception) {
                    throw JsCallException(cause = e)
                }
            }

            // The state is set before interceptors hear of completion, so they see the final
            // state.
            call.state = JsCallState.FINISHED_SUCCESS
            interceptors.forEach { interceptor ->
                try {
                    interceptor.onCompleted(call, result)
                } catch (e: Exception) {
                }
            }
            result as D
        } catch (err: JsCallException) {
            call.state = JsCallState.FINISHED_ERROR
            interceptors.forEach { interceptor ->
                try {
                    interceptor.onError(call, err)
                } catch (e: Exception) {
                }
            }
            throw err
        }
    }

    /**
     * Follows the flow of the result version, but sets RUNNING before queuing, so the state
     * changes as soon as execute returns. executeBlocking sets RUNNING again when the task starts.
     */
    internal fun execute(call: SimpleCompletableJsCall, callback: CompletableJsCall.Callback) {
        if (call.state == JsCallState.CANCELED) {
            return;
        }

        call.state = JsCallState.RUNNING

        val task = Runnable {
            try {
                executeBlocking(call)
                postExecutor.execute {
                    callback.onCompleted(call)
                }
            } catch (error: JsCallException) {
                postExecutor.execute {
                    callback.onError(call, error)
                }
            }
        }
        // With a timeout, the wait runs on its own thread so the call itself can use callExecutor.
        if (callTimeout > NO_TIMEOUT) Thread(task).start() else callExecutor.execute(task)
    }

    /**
     * Same as the result-call cancel: interceptors first, then the callback, with the state
     * unchanged.
     */
    internal fun cancel(call: CompletableJsCall, callback: CompletableJsCall.Callback?) {
        val err = JsCallCanceledException()
        interceptors.forEach { interceptor ->
            try {
                interceptor.onError(call, err)
            } catch (e: Exception) {
            }
        }
        callback?.onError(call, err)
    }

    /**
     * Runs the call and ignores whatever call.run returns; interceptors get null as the result on
     * completion. Failures take the same path as in the result version: FINISHED_ERROR, onError to
     * each interceptor, then rethrow.
     */
    @Throws(JsCallException::class)
    internal fun executeBlocking(call: SimpleCompletableJsCall) {
        try {
            if (call.state == JsCallState.CANCELED) {
                throw JsCallCanceledException()
            }

            call.state = JsCallState.RUNNING

            interceptors.forEach { interceptor ->
                try {
                    interceptor.onBefore(call)
                } catch (e: Exception) {
                }
            }

            if (callTimeout > NO_TIMEOUT) {
                // Only argument serialization and the run are timed, since there is nothing to
                // deserialize.
                val future = callExecutor.submit(Callable {
                    call.run(jsExecutor, jsonSerializer.toJson(call.args))
                })
                try {
                    future.get(callTimeout, TimeUnit.MILLISECONDS)
                } catch (e: CancellationException) {
                    throw JsCallCanceledException(cause = e)
                } catch (e: TimeoutException) {
                    throw JsCallTimeoutException(cause = e)
                } catch (e: Exception) {
                    throw JsCallException(cause = e)
                }
            } else {
                try {
                    call.run(jsExecutor, jsonSerializer.toJson(call.args))
                } catch (e: Exception) {
                    throw JsCallException(cause = e)
                }
            }

            call.state = JsCallState.FINISHED_SUCCESS

            interceptors.forEach { interceptor ->
                try {
                    interceptor.onCompleted(call, null)
                } catch (e: Exception) {
                }
            }
        } catch (err: JsCallException) {
            call.state = JsCallState.FINISHED_ERROR
            interceptors.forEach { interceptor ->
                try {
                    interceptor.onError(call, err)
                } catch (e: Exception) {
                }
            }
            throw err
        }
    }
}
