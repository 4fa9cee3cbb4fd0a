// Stand-in, not part of the app: replaces the native JavaScript engine (V8 and the JNI library)
// under Robolectric. Each engine gets its own stand-in server (stubs/standin/StandInServer.kt),
// which answers the SDK's service functions and publishes its events.
package com.torrovo.circuit.sdk.core.js;

import android.content.res.AssetManager;

import com.torrovo.circuit.sdk.core.js.handlers.AudioHandler;
import com.torrovo.circuit.sdk.core.js.handlers.ConsoleHandler;
import com.torrovo.circuit.sdk.core.js.handlers.DeviceStatisticsHandler;
import com.torrovo.circuit.sdk.core.js.handlers.DocumentHandler;
import com.torrovo.circuit.sdk.core.js.handlers.ExchangeConnSvcHandler;
import com.torrovo.circuit.sdk.core.js.handlers.HttpHandler;
import com.torrovo.circuit.sdk.core.js.handlers.LocalStoreSvcHandler;
import com.torrovo.circuit.sdk.core.js.handlers.NavigatorHandler;
import com.torrovo.circuit.sdk.core.js.handlers.NotificationSvcHandler;
import com.torrovo.circuit.sdk.core.js.handlers.RTCPeerConnectionHandler;
import com.torrovo.circuit.sdk.core.js.handlers.WebSocketHandler;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.StandInServer;

@Implements(value = JSEngine.class, isInAndroidSdk = false)
public class ShadowJSEngine {

    private static final Map<Long, StandInServer> SERVERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_POINTER = new AtomicLong(1);

    /** The server behind the engine that was built last. */
    public static StandInServer latestServer() {
        return SERVERS.get(NEXT_POINTER.get() - 1);
    }

    /** The servers of the engines built so far end: the app they served is gone. */
    public static void endServers() {
        SERVERS.values().forEach(server -> server.setEnded(true));
    }

    private static StandInServer server(long pointer) {
        return SERVERS.get(pointer);
    }

    /**
     * The empty body means that JSEngine's own static initializer never runs under this shadow.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long nativeConstructor(AssetManager assetManager, AudioHandler audioHandler,
            ConsoleHandler consoleHandler, DeviceStatisticsHandler deviceStatsHandler,
            DocumentHandler documentHandler, ExchangeConnSvcHandler exConnSvcHandler,
            HttpHandler httpHandler, LocalStoreSvcHandler localStorageSvcHandler,
            NavigatorHandler navigatorHandler, NotificationSvcHandler notificationSvcHandler,
            RTCPeerConnectionHandler rtcPeerConnectionHandler, WebSocketHandler webSocketHandler) {
        // The pointers here are a counter starting at 1. Only exConnSvcHandler and
        // notificationSvcHandler reach the server, and the asset manager and the other handlers
        // are ignored.
        long pointer = NEXT_POINTER.getAndIncrement();
        StandInServer server = new StandInServer();
        server.setExchangeConnSvc(exConnSvcHandler);
        server.setNotificationSvc(notificationSvcHandler);
        SERVERS.put(pointer, server);
        return pointer;
    }

    @Implementation
    protected void nativeDestructor(long pointer) {
        SERVERS.remove(pointer);
    }

    @Implementation
    protected String nativeCallJavascript(long pointer, String jsCode, String[] args, JSCallback[] jsCallbacks)
            throws JSException {
        return server(pointer).call(jsCode, args, jsCallbacks);
    }

    @Implementation
    protected void nativeCallJavascriptWithPromise(long pointer, String jsCode, String[] args, JSCallback[] jsCallbacks)
            throws JSException {
        // The server's return value is discarded here.
        server(pointer).call(jsCode, args, jsCallbacks);
    }

    @Implementation
    protected String nativeEvalJavascript(long pointer, String contents) throws JSException {
        // No arguments or callbacks are passed, so only the script text goes to the same call that
        // nativeCallJavascript uses.
        return server(pointer).call(contents, null, null);
    }

    @Implementation
    protected String nativeGetProperty(long pointer, String name) {
        return server(pointer).getProperty(name);
    }

    @Implementation
    protected void nativeSetProperty(long pointer, String name, String value) {
        server(pointer).setProperty(name, value);
    }

    /** The stand-in server is the script, so there is nothing to load. */
    @Implementation
    protected void nativeIncludeJavascript(long pointer, String resourceName) {
    }

    @Implementation
    protected void nativePublish(long pointer, String topic, String message) {
        server(pointer).publish(topic, Arrays.asList(message));
    }

    @Implementation
    protected long nativeSubscribe(long pointer, String topic, JSCallback jsCallback) {
        return server(pointer).subscribe(topic, jsCallback);
    }

    @Implementation
    protected void nativeUnsubscribe(long pointer, String topic, long subscriptionId) {
        server(pointer).unsubscribe(topic, subscriptionId);
    }
}
