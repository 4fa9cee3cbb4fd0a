/*
 * Owns the current JSEngine. Each engine is built from the app assets, the JsonManager and eleven
 * handler objects, nine of which default to no-op versions. After it is built, the engine includes
 * its startup script and has its loadServices function called. The first engine is built during
 * construction. restart builds a replacement under the instance lock, swaps it in, and disposes
 * the old one once the lock is released. JsConfig.productName is read each time an engine is
 * built, so a change applies from the next restart.
 */
package com.torrovo.circuit.sdk.core.js

import android.content.Context

import com.torrovo.circuit.sdk.core.CircuitSdk
import com.torrovo.circuit.sdk.core.device.DeviceStatisticsManager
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
import com.torrovo.circuit.sdk.core.json.JsonUtils
import com.torrovo.circuit.sdk.log.Log
import com.torrovo.circuit.sessionstore.SessionStore

/**
 * Default handlers use earlier parameters (jsonManager, sessionStore, deviceStatisticsManager).
 * circuitSdk is last and has no default, so a caller that omits any handler must pass circuitSdk
 * by name.
 */
class JSManager(
    sessionStore: SessionStore,
    private val appContext: Context,
    private val deviceStatisticsManager: DeviceStatisticsManager,
    private val jsonManager: JsonManager,

    private val audio: AudioHandler = NoOpAudioHandler(),
    private val console: ConsoleHandler = DefaultConsoleHandler(jsonManager, sessionStore),
    private val deviceStatistics: DeviceStatisticsHandler = BasicDeviceStatisticsHandler(deviceStatisticsManager),
    private val document: DocumentHandler = NoOpDocumentHandler(),
    private val exchangeConnSvc: ExchangeConnSvcHandler = NoOpExchangeConnSvcHandler(),
    private val http: HttpHandler = NoOpHttpHandler(),
    private val localStoreSvc: LocalStoreSvcHandler = NoOpLocalStoreSvcHandler(),
    private val navigator: NavigatorHandler = NoOpNavigatorHandler(jsonManager),
    private val notificationSvc: NotificationSvcHandler = NoOpNotificationSvcHandler(),
    private val rtcPeerConnection: RTCPeerConnectionHandler = NoOpRTCPeerConnectionHandler(),
    private val webSocket: WebSocketHandler = NoOpWebSocketHandler(),
    private val circuitSdk: CircuitSdk
) {

    private companion object {
        private const val TAG: String = "JSManager"

        private const val FILENAME_STARTUP_SCRIPT: String = "js/impInterface.js"
        private const val JS_METHOD_LOAD_SERVICES: String = "loadServices"
    }

    /**
     * Constructor properties are assigned before this initializer runs, so setupEngine sees every
     * handler. The private setter means only restart replaces the engine.
     */
    var engine: JSEngine = setupEngine()
        private set

    /**
     * Creates a new [JSEngine] and imports the startup script. Does not stop the current engine.
     */
    private fun setupEngine(): JSEngine {
        val engine = JSEngine(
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
            notificationSvc,
            rtcPeerConnection,
            webSocket,
        )

        // Load all Circuit services/handlers
        try {
            // Runs before the call below, so loadServices executes only after the startup script
            // has been loaded into the engine.
            engine.includeJavascript(FILENAME_STARTUP_SCRIPT)
            // Both arguments are strings: the literal "false" and productName serialized by
            // JsonUtils.
            engine.callJavascriptSync(JS_METHOD_LOAD_SERVICES, arrayOf("false", JsonUtils.toJsonString(JsConfig.productName)))
        } catch (e: JSException) {
            Log.e(TAG, e)
        }

        return engine
    }

    /**
     * Replaces the current [JSEngine] with a new one that loads all services, then disposes the old one.
     */
    fun restart() {
        Log.i(TAG, "restart")

        // setupEngine runs inside the lock, so concurrent restarts build engines one at a time,
        // and each restart disposes exactly the engine it replaced.
        val oldEngine = synchronized(this) {
            engine.also {
                engine = setupEngine()
            }
        }

        // Disposed after the lock is released, so a slow dispose does not hold up another restart.
        // A reference to engine read before the swap still points at this disposed engine.
        oldEngine.dispose()
    }

}
