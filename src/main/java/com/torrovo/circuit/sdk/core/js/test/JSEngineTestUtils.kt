/*
 * Builds a JSEngine for tests and drives JavaScript calls through it, turning engine failures into
 * IllegalStateException. createTestJSEngine builds the engine with mostly no-op handlers, then
 * loads the expect testing script, an optional library file and the file under test, in that
 * order. Each test helper evaluates a beforeEach hook before the call and an afterEach hook after
 * it; either hook runs only if the loaded scripts define it. The async and promise helpers wrap
 * the caller's callbacks so that each invocation counts down a latch. They then wait up to
 * JS_TEST_DEFAULT_TIMEOUT milliseconds and fail unless the latch reached zero.
 */
@file:JvmName("JSEngineTestUtils")

package com.torrovo.circuit.sdk.core.js.test

import android.content.Context
import com.torrovo.circuit.sdk.core.device.DeviceStatisticsManager
import com.torrovo.circuit.sdk.core.js.JSCallback
import com.torrovo.circuit.sdk.core.js.JSEngine
import com.torrovo.circuit.sdk.core.js.JSException
import com.torrovo.circuit.sdk.core.js.handlers.AudioHandler
import com.torrovo.circuit.sdk.core.js.handlers.ConsoleHandler
import com.torrovo.circuit.sdk.core.js.handlers.DeviceStatisticsHandler
import com.torrovo.circuit.sdk.core.js.handlers.DocumentHandler
import com.torrovo.circuit.sdk.core.js.handlers.ExchangeConnSvcHandler
import com.torrovo.circuit.sdk.core.js.handlers.HttpHandler
import com.torrovo.circuit.sdk.core.js.handlers.LocalStoreSvcHandler
import com.torrovo.circuit.sdk.core.js.handlers.NavigatorHandler
import com.torrovo.circuit.sdk.core.js.handlers.NotificationSvcHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCPeerConnectionHandler
import com.torrovo.circuit.sdk.core.js.handlers.WebSocketHandler
import com.torrovo.circuit.sdk.core.js.handlers.impl.BasicDeviceStatisticsHandler
import com.torrovo.circuit.sdk.core.js.handlers.impl.DefaultConsoleHandler
import com.torrovo.circuit.sdk.core.js.handlers.impl.NoOpAudioHandler
import com.torrovo.circuit.sdk.core.js.handlers.impl.NoOpDocumentHandler
import com.torrovo.circuit.sdk.core.js.handlers.impl.NoOpExchangeConnSvcHandler
import com.torrovo.circuit.sdk.core.js.handlers.impl.NoOpHttpHandler
import com.torrovo.circuit.sdk.core.js.handlers.impl.NoOpLocalStoreSvcHandler
import com.torrovo.circuit.sdk.core.js.handlers.impl.NoOpNavigatorHandler
import com.torrovo.circuit.sdk.core.js.handlers.impl.NoOpNotificationSvcHandler
import com.torrovo.circuit.sdk.core.js.handlers.impl.NoOpRTCPeerConnectionHandler
import com.torrovo.circuit.sdk.core.js.handlers.impl.NoOpWebSocketHandler
import com.torrovo.circuit.sdk.core.json.JsonManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Loaded into every test engine before any other script; if it fails to load, engine creation
 * throws.
 */
private const val FILENAME_TESTING_FRAMEWORK = "js/core/lib/expect/expect.js"

/**
 * Bounds each latch wait in the async and promise helpers, so a callback that never fires costs
 * this long before the count check fails.
 */
const val JS_TEST_DEFAULT_TIMEOUT = 5000L // in milliseconds
/**
 * The typeof guard makes the hook optional: with no beforeEach function defined, && short-circuits
 * and nothing is called.
 */
private const val JS_BEFORE_EACH = "typeof(beforeEach) === 'function' && beforeEach()"
private const val JS_AFTER_EACH = "typeof(afterEach) === 'function' && afterEach()"
private const val MSG_CAUGHT_EXCEPTION = "Caught exception: "

/**
 * Wraps each callback so that every invocation also counts down the latch.
 */
private fun createTestCallbacks(callbacks: Array<JSCallback?>, latch: CountDownLatch): Array<JSCallback> {
    // Only the index is used; each wrapper reads callbacks[index] when invoked, so a null slot
    // still counts down. For example, the default arrayOfNulls(1) yields one wrapper that only
    // counts down.
    return callbacks.mapIndexed { index, _ ->
        JSCallback { args ->
            callbacks[index]?.invoke(*args)
            // Counts down only after the wrapped callback returns; if that callback throws, this
            // step is skipped and the latch stays higher.
            latch.countDown()
        }

    }.toTypedArray()
}

/**
 * SDK Engineering use only
 *
 * @suppress
 */
@JvmOverloads
fun createTestJSEngine(
    appContext: Context,
    jsFileToTest: String? = null,
    jsLibsFileToInclude: String? = null,
    jsonManager: JsonManager = JsonManager(),
    deviceStatisticsManager: DeviceStatisticsManager = DeviceStatisticsManager(appContext),
    audio: AudioHandler = NoOpAudioHandler(),
    console: ConsoleHandler = DefaultConsoleHandler(jsonManager, SdkStubSessionStore(false, false)),
    deviceStatistics: DeviceStatisticsHandler = BasicDeviceStatisticsHandler(deviceStatisticsManager),
    document: DocumentHandler = NoOpDocumentHandler(),
    exchangeConnSvc: ExchangeConnSvcHandler = NoOpExchangeConnSvcHandler(),
    http: HttpHandler = NoOpHttpHandler(),
    localStoreSvc: LocalStoreSvcHandler = NoOpLocalStoreSvcHandler(),
    navigator: NavigatorHandler = NoOpNavigatorHandler(jsonManager),
    notificationSvcHandler: NotificationSvcHandler = NoOpNotificationSvcHandler(),
    rtcPeerConnection: RTCPeerConnectionHandler = NoOpRTCPeerConnectionHandler(),
    webSocket: WebSocketHandler = NoOpWebSocketHandler()
): JSEngine {
    // The engine reads its scripts from the app's assets.
    val jsEngine = JSEngine(
        appContext.assets,
        jsonManager,
        audio,
        console,
        deviceStatistics,
        document,
        exchangeConnSvc,
        http,
        localStoreSvc,
        navigator,
        notificationSvcHandler,
        rtcPeerConnection,
        webSocket
    )

    try {
        // Loaded first so that the library and the file under test can use it; a JSException
        // becomes an IllegalStateException naming the file.
        jsEngine.includeJavascript(FILENAME_TESTING_FRAMEWORK)
    } catch (ex: JSException) {
        throw IllegalStateException(String.format("Unable to load %s: %s", FILENAME_TESTING_FRAMEWORK, ex.message))
    }

    // Loaded before the file under test, so that file can rely on it.
    jsLibsFileToInclude?.let {
        try {
            jsEngine.includeJavascript(it)
        } catch (ex: JSException) {
            throw IllegalStateException(String.format("Unable to load %s: %s", it, ex.message))
        }
    }

    jsFileToTest?.let {
        try {
            jsEngine.includeJavascript(it)
        } catch (ex: JSException) {
            throw IllegalStateException(String.format("Unable to load %s: %s", jsFileToTest, ex.message))
        }
    }

    return jsEngine

}

/**
 * SDK Engineering use only
 *
 * @suppress
 */
@JvmOverloads
fun testCallJavascriptAsync(
    engine: JSEngine,
    functionName: String,
    arguments: Array<String> = arrayOf(),
    callbacks: Array<JSCallback?> = arrayOfNulls(1),
    signalTimes: Int = 1
) {
    // signalTimes is the total number of callback invocations required. For example, signalTimes 2
    // with one callback means it must fire twice.
    val latch = CountDownLatch(signalTimes)

    val countDownLatchCallbacks = createTestCallbacks(callbacks, latch)

    try {
        engine.evalJavascript(JS_BEFORE_EACH)
        engine.callJavascriptAsync(functionName, arguments, countDownLatchCallbacks)
        // This runs before the latch wait below, so afterEach does not wait for the callbacks.
        engine.evalJavascript(JS_AFTER_EACH)
    } catch (ex: JSException) {
        throw IllegalStateException(MSG_CAUGHT_EXCEPTION + ex)
    }

    try {
        // On timeout await returns false rather than throwing; the count check below judges the
        // outcome.
        latch.await(JS_TEST_DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
    } catch (ex: InterruptedException) {
        throw IllegalStateException(MSG_CAUGHT_EXCEPTION + ex)
    }

    // Example: signalTimes 3 with only two invocations leaves count 1, so this throws and reports
    // 1.
    check(0L == latch.count) { "signal.count is = ${latch.count} but expected 0" }
}


/**
 * SDK Engineering use only
 *
 * @suppress
 */
@JvmOverloads
fun testCallJavascriptSync(
    engine: JSEngine,
    functionName: String,
    arguments: Array<String> = arrayOf()
): String {
    val out: String?
    try {
        engine.evalJavascript(JS_BEFORE_EACH)
        out = engine.callJavascriptSync(functionName, arguments)
        engine.evalJavascript(JS_AFTER_EACH)
    } catch (ex: JSException) {
        throw IllegalStateException(MSG_CAUGHT_EXCEPTION + ex)
    }

    // A null result is returned as an empty string, so callers always get a non-null value.
    return out ?: ""
}

/**
 * SDK Engineering use only
 *
 * @suppress
 */
fun testCallJavascriptWithPromise(
    engine: JSEngine,
    functionName: String,
    arguments: Array<String>,
    callbacks: Array<JSCallback?>,
    signalTimes: Int
) {
    val latch = CountDownLatch(signalTimes)

    val countDownLatchCallbacks = createTestCallbacks(callbacks, latch)

    try {
        engine.evalJavascript(JS_BEFORE_EACH)
        // Same flow as testCallJavascriptAsync, except the engine calls the function through its
        // promise path.
        engine.callJavascriptWithPromise(functionName, arguments, countDownLatchCallbacks)
        engine.evalJavascript(JS_AFTER_EACH)
    } catch (ex: JSException) {
        throw IllegalStateException(MSG_CAUGHT_EXCEPTION + ex)
    }

    try {
        latch.await(JS_TEST_DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
    } catch (ex: InterruptedException) {
        throw IllegalStateException(MSG_CAUGHT_EXCEPTION + ex)
    }

    check(0L == latch.count) { "signal.count is = ${latch.count} but expected 0" }
}

/**
 * SDK Engineering use only
 *
 * @suppress
 */
fun testCallThrowing(engine: JSEngine, functionName: String) {
    try {
        engine.evalJavascript(JS_BEFORE_EACH)
    } catch (ex: JSException) {
        throw IllegalStateException(MSG_CAUGHT_EXCEPTION + ex)
    }

    try {
        // beforeEach is evaluated here a second time, so a defined hook runs twice per call. A
        // JSException from it is caught below as the expected one.
        engine.evalJavascript(JS_BEFORE_EACH)
        engine.callJavascriptSync(functionName)
        // This is not a JSException, so the catch below lets it through; it fails the test when
        // the function returns normally.
        throw IllegalStateException("An exception was not thrown")
    } catch (ex: JSException) {
        //exception expected
    }

    try {
        // Reached only after the expected JSException; when none is thrown, the throw above skips
        // afterEach.
        engine.evalJavascript(JS_AFTER_EACH)
    } catch (ex: JSException) {
        throw IllegalStateException(MSG_CAUGHT_EXCEPTION + ex)
    }
}

/**
 * SDK Engineering use only
 *
 * @suppress
 */
fun testEvalJavascript(
    engine: JSEngine,
    expression: String
): String {
    val out: String?
    try {
        engine.evalJavascript(JS_BEFORE_EACH)
        // Returns whatever the engine yields for the expression; a null result becomes an empty
        // string below.
        out = engine.evalJavascript(expression)
        engine.evalJavascript(JS_AFTER_EACH)
    } catch (ex: JSException) {
        throw IllegalStateException(MSG_CAUGHT_EXCEPTION + ex)
    }

    return out ?: ""
}
