package com.torrovo.circuit

import com.torrovo.circuit.call.Dispatcher
import com.torrovo.circuit.call.Interceptor
import com.torrovo.circuit.call.JsExecutor
import com.torrovo.circuit.call.JsonSerializer
import com.torrovo.circuit.domain.JsCallFactory
import com.torrovo.circuit.domain.JsCallInvocationHandler
import com.torrovo.circuit.domain.ResultMapperProvider
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import unnamed.JsCallFactoryCache

/**
 * Instances come only from Builder, which supplies the defaults.
 */
class Helium private constructor(
        debuggable: Boolean,
        jsManager: JsExecutor,
        interceptors: List<Interceptor>,
        jsonSerializer: JsonSerializer,
        jsCallFactoriesCache: JsCallFactoryCache<Method, JsCallFactory>,
        callExecutor: ExecutorService,
        callbackExecutor: Executor,
        timeout: Long,
        resultMapperProvider: ResultMapperProvider
) {
    /**
     * One handler is shared by every proxy that create returns from this instance.
     */
    private val invocationHandler = JsCallInvocationHandler(
            Dispatcher(
                    jsManager,
                    callExecutor,
                    callbackExecutor,
                    timeout,
                    interceptors,
                    jsonSerializer
            ),
            resultMapperProvider,
            jsCallFactoriesCache,
            debuggable
    )

    /**
     * Proxy.newProxyInstance throws IllegalArgumentException unless service is an interface. The
     * cast holds because the proxy implements exactly that interface.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T =
            Proxy.newProxyInstance(
                    service.classLoader,
                    arrayOf(service),
                    invocationHandler
            ) as T


    /**
     * Build a [Helium] instance using the specified arguments.
     *
     * The executor should not be null.
     *
     * @param jsonSerializer [JsonSerializer] to use for JSON serialization and deserialization.
     * @param jsExecutor     [JsExecutor] to use to execute JS code.
     */
    class Builder
    /**
     * Mandatory constructor
     *
     * @param jsonSerializer [JsonSerializer] to use for JSON serialization and deserialization.
     * @param jsExecutor     [JsExecutor] to use to execute JS code.
     */
    (
            private val jsExecutor: JsExecutor,
            private val jsonSerializer: com.torrovo.circuit.call.JsonSerializer,
            private val callFactoriesCache: JsCallFactoryCache<Method, JsCallFactory>,
            private val resultMapperProvider: ResultMapperProvider
    ) {


        //main
        private var isDebuggable: Boolean = false
        private var jsCallFactoriesCacheSize: Int = 120
        // All interceptor overloads append in call order and never replace earlier entries.
        private val interceptors = mutableListOf<Interceptor>()

        //call support
        private var callTimeout: Long = DEFAULT_CALL_TIMEOUT
        // Default pools are created with the Builder, even if callExecutor or callbackExecutor
        // later replaces them. A fixed pool starts its threads only as tasks arrive, up to 20 here
        // and 4 for callbacks.
        private var callExecutor: ExecutorService =
                Executors.newFixedThreadPool(CALL_THREAD_POOL_SIZE, NamedThreadFactory("JsCall"))
        private var callbackExecutor: Executor =
                Executors.newFixedThreadPool(CALLBACK_THREAD_POOL_SIZE, NamedThreadFactory("JsCallCallback"))


        /**
         * Set the debuggable mode.
         *
         * @param isDebuggable `true` if the application is a debuggable build, `false` otherwise.
         * @return The `Builder`.
         */
        fun debuggable(isDebuggable: Boolean): Builder =
                apply {
                    this.isDebuggable = isDebuggable
                }

        /**
         * Set the maximum size of the [JsCall] factories cache. If not called, a size of 120 is used.
         *
         * @param jsCallFactoriesCacheSize the maximum size of the [JsCall] factories cache.
         * @return The `Builder`.
         */
        fun callFactoriesCacheSize(jsCallFactoriesCacheSize: Int): Builder =
                apply {
                    if (jsCallFactoriesCacheSize <= 0) {
                        throw IllegalArgumentException("size must be greater than 0")
                    }
                    this.jsCallFactoriesCacheSize = jsCallFactoriesCacheSize
                }


        /**
         * Sets the default timeout for call methods without a timeout argument.
         *
         * @param callTimeout the default timeout for call methods without a timeout argument.
         * @return The `Builder`.
         */
        fun callTimeout(callTimeout: Long): Builder =
                apply {
                    // Zero is accepted and is also the default timeout.
                    if (callTimeout < 0) throw IllegalArgumentException("callTimeout can't be negative")
                    this.callTimeout = callTimeout
                }

        /**
         * Set the specified [ExecutorService] to be used to dispatch call calls in background threads.
         * If not called,  call calls will be dispatched in threads created in the [Helium.Builder.NamedThreadFactory].
         *
         * @param executor the executor service to use to dispatch calls in background threads.
         * @return The `Builder`.
         */
        fun callExecutor(executor: ExecutorService): Builder =
                apply {
                    this.callExecutor = executor
                }

        /**
         * Set the specified [Executor] to be used to execute the callbacks. If not called,
         * the callbacks will be executed in threads created in the
         * [Helium.Builder.NamedThreadFactory].
         *
         * @param executor the executor to use to execute the call callbacks.
         * @return The `Builder`.
         */
        fun callbackExecutor(executor: Executor): Builder =
                apply {
                    this.callbackExecutor = executor
                }

        /**
         * Add the specified call [Interceptor]s to the [Helium].
         *
         * @param interceptors the list of interceptors.
         * @return The `Builder`.
         */
        fun interceptors(interceptors: Iterable<Interceptor>): Builder =
                apply {
                    this.interceptors.addAll(interceptors)
                }

        /**
         * Add the specified call [Interceptor] to the [Helium].
         *
         * @param interceptor the interceptor.
         * @return The `Builder`.
         */
        fun interceptors(interceptor: Interceptor): Builder =
                apply {
                    this.interceptors.add(interceptor)
                }

        /**
         * Add the specified call [Interceptor]s to the [Helium].
         *
         * @param interceptors the list of interceptors.
         * @return The `Builder`.
         */
        fun interceptors(vararg interceptors: Interceptor): Builder =
                apply {
                    this.interceptors.addAll(interceptors)
                }

        /**
         * Build the [Helium] instance using the configuration values
         * previously set.
         *
         * @return a [Helium] instance.
         */

        fun build(): Helium {
            // Every Helium built from this Builder gets the same executors and the same
            // interceptor list object.
            return Helium(
                    debuggable = isDebuggable,
                    jsManager = jsExecutor,
                    interceptors = interceptors,
                    jsonSerializer = jsonSerializer,
                    jsCallFactoriesCache = callFactoriesCache,
                    callExecutor = callExecutor,
                    callbackExecutor = callbackExecutor,
                    timeout = callTimeout,
                    resultMapperProvider = resultMapperProvider
            )
        }

        /**
         * A [ThreadFactory] creating named threads.
         *
         */
        class NamedThreadFactory
        /**
         * Constructor
         *
         * @param prefix a prefix for thread names
         * @exception NullPointerException if `prefix` is null
         */
        internal constructor(private val prefix: String) : ThreadFactory {
            // The counter belongs to this factory and starts at 1, giving names like "JsCall-1"
            // and "JsCall-2". Being atomic, it gives threads created at the same time different
            // numbers.
            private var threadCounter = AtomicInteger(1)

            override fun newThread(r: Runnable): Thread {
                return Thread(r, "$prefix-${threadCounter.getAndIncrement()}")
            }
        }

        private companion object {


            /**
             * Default call timeout.
             */
            const val DEFAULT_CALL_TIMEOUT = 0L




            /**
             * The thread pool size used for dispatching [JsCall] calls.
             */
            const val CALL_THREAD_POOL_SIZE = 20

            /**
             * The thread pool size used for executing [JsCall] callbacks.
             */
            const val CALLBACK_THREAD_POOL_SIZE = 4

        }


    }
}
