/*
 * Wraps a native JavaScript engine backed by the V8 libraries. The static block loads the native
 * libraries and calls nativeInitialize once per class load. The constructor hands the Java handler
 * objects to nativeConstructor and keeps the pointer it returns for every later native call. Each
 * engine call first runs checkRunning, so it throws JSException after a failed construction or
 * after dispose. Null entries in callback arrays are replaced with a shared empty callback. The
 * notification handler is wrapped together with the engine's own cached thread pool, and dispose
 * shuts that pool down before releasing the native engine.
 */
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
import com.torrovo.circuit.sdk.core.js.handlers.wrappers.async.AsyncNotificationSvcWrapper;
import com.torrovo.circuit.sdk.core.json.JsonManager;
import com.torrovo.circuit.sdk.core.util.NamedThreadFactory;
import com.torrovo.circuit.sdk.log.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

import unnamed.EmptyJSCallback;

public final class JSEngine {
    private static final String TAG = "JSEngine";

    /**
     * One instance is shared by all engines and is put in place of null callbacks, so native code
     * never receives a null entry.
     */
    private static final JSCallback JS_EMPTY_CALLBACK = new EmptyJSCallback();

    static {
        Log.i(TAG, "Loading native libraries");
        try {
            // The C++ runtime and the V8 libraries load first, and JSEngine loads last.
            System.loadLibrary("c++_shared");
            System.loadLibrary("v8_libbase.cr");
            System.loadLibrary("v8_libplatform.cr");
            System.loadLibrary("v8.cr");
            System.loadLibrary("JSEngine");
        } catch (ExceptionInInitializerError error) {
            Log.e(TAG, error);
        }
        Log.i(TAG, "Native libraries loaded successfully");
        // Static initialization finishes before any constructor runs, so nativeInitialize has
        // completed before the first nativeConstructor call.
        nativeInitialize();
        Log.i(TAG, "Static initialization completed");
    }

    /**
     * Each engine has its own pool, and dispose shuts it down, so an engine cannot be reused after
     * dispose.
     */
    private final ExecutorService mCallbackExecutor =
            Executors.newCachedThreadPool(new NamedThreadFactory(TAG));
    private final JsonManager mJsonManager;
    /**
     * This holds 0 if nativeConstructor threw. It is passed as the first argument to every
     * instance native method.
     */
    private final long mNativeEnginePointer;
    /**
     * This is true only between a successful nativeConstructor and the first dispose. Because
     * dispose uses getAndSet, the native destructor runs at most once, even under concurrent
     * calls.
     */
    private final AtomicBoolean mRunning = new AtomicBoolean();

    public JSEngine(final AssetManager assetManager,
                    final JsonManager jsonManager,
                    final AudioHandler audioHandler,
                    final ConsoleHandler consoleHandler,
                    final DeviceStatisticsHandler deviceStatsHandler,
                    final DocumentHandler documentHandler,
                    final ExchangeConnSvcHandler exConnSvcHandler,
                    final HttpHandler httpHandler,
                    final LocalStoreSvcHandler localStorageSvcHandler,
                    final NavigatorHandler navigatorHandler,
                    NotificationSvcHandler notificationSvcHandler,
                    final RTCPeerConnectionHandler peerConnectionHandler,
                    final WebSocketHandler webSocketHandler) {
        mJsonManager = jsonManager;
        // A local is needed because a final field must be assigned exactly once on every path. The
        // finally block does that and stores 0 when construction throws.
        long nativeEnginePointer = 0L;
        try {
            // The wrapper, not the handler the caller passed, is what reaches native code.
            notificationSvcHandler =
                    new AsyncNotificationSvcWrapper(notificationSvcHandler, mCallbackExecutor);
            nativeEnginePointer =
                    nativeConstructor(
                            assetManager,
                            audioHandler,
                            consoleHandler,
                            deviceStatsHandler,
                            documentHandler,
                            exConnSvcHandler,
                            httpHandler,
                            localStorageSvcHandler,
                            navigatorHandler,
                            notificationSvcHandler,
                            peerConnectionHandler,
                            webSocketHandler);
            // This is set only when nativeConstructor returned without throwing.
            mRunning.set(true);
        } catch (final JSException e) {
            Log.e(TAG, e);
            // The constructor does not rethrow, so the object still exists, but each later engine
            // call fails in checkRunning.
            mRunning.set(false);
        } finally {
            mNativeEnginePointer = nativeEnginePointer;
        }
    }

    public static void main(final String[] args) {
        noOp(args);
    }

    private void checkRunning() throws JSException {
        if (!mRunning.get()) {
            throw new JSException("JSEngine is not initialized");
        }
    }

    /**
     * Changes the caller's array in place: after the call, every null slot in the array passed in
     * holds JS_EMPTY_CALLBACK. A null array throws NullPointerException on length.
     */
    private static void fillNullCallbacks(final JSCallback[] jsCallbacks) {
        for (int i = 0; i < jsCallbacks.length; ++i) {
            if (null == jsCallbacks[i]) {
                jsCallbacks[i] = JS_EMPTY_CALLBACK;
            }
        }
    }

    private static void noOp(final String[] args) {
    }

    /**
     * Uses the same native call as callJavascriptSync, but passes the callbacks and drops the
     * returned string.
     */
    public void callJavascriptAsync(final String jsCode, final JSCallback[] jsCallbacks)
            throws JSException {
        checkRunning();
        fillNullCallbacks(jsCallbacks);
        nativeCallJavascript(
                mNativeEnginePointer,
                jsCode,
                null,
                jsCallbacks);
    }

    /**
     * Passes null for both args and callbacks, so no callback filling happens here.
     */
    public String callJavascriptSync(final String jsCode) throws JSException {
        checkRunning();
        return nativeCallJavascript(
                mNativeEnginePointer,
                jsCode,
                null,
                null);
    }

    public void callJavascriptWithPromise(final String jsCode, final JSCallback[] jsCallbacks)
            throws JSException {
        checkRunning();
        fillNullCallbacks(jsCallbacks);
        nativeCallJavascriptWithPromise(
                mNativeEnginePointer,
                jsCode,
                null,
                jsCallbacks);
    }

    /**
     * The executor is shut down before the running check, so disposing an engine that never
     * started still stops its pool. A second call only logs a warning.
     */
    public void dispose() {
        Log.i(TAG, "dispose");
        mCallbackExecutor.shutdown();
        if (mRunning.getAndSet(false)) {
            nativeDestructor(mNativeEnginePointer);
        } else {
            Log.w(TAG, "dispose: not initialized");
        }
    }

    /**
     * The result is the string that nativeEvalJavascript returns for the evaluated contents.
     */
    public String evalJavascript(final String contents) throws JSException {
        checkRunning();
        return nativeEvalJavascript(mNativeEnginePointer, contents);
    }

    public String getProperty(final String name) throws JSException {
        checkRunning();
        return nativeGetProperty(mNativeEnginePointer, name);
    }

    public void includeJavascript(final String resourceName) throws JSException {
        checkRunning();
        nativeIncludeJavascript(mNativeEnginePointer, resourceName);
    }

    private native String nativeCallJavascript(
            final long nativeEnginePointer,
            final String jsCode,
            final String[] args,
            final JSCallback[] jsCallbacks) throws JSException;

    private native void nativeCallJavascriptWithPromise(
            final long nativeEnginePointer,
            final String jsCode,
            final String[] args,
            final JSCallback[] jsCallbacks) throws JSException;

    private native long nativeConstructor(
            final AssetManager assetManager,
            final AudioHandler audioHandler,
            final ConsoleHandler consoleHandler,
            final DeviceStatisticsHandler deviceStatsHandler,
            final DocumentHandler documentHandler,
            final ExchangeConnSvcHandler exConnSvcHandler,
            final HttpHandler httpHandler,
            final LocalStoreSvcHandler localStorageSvcHandler,
            final NavigatorHandler navigatorHandler,
            final NotificationSvcHandler notificationSvcHandler,
            final RTCPeerConnectionHandler RTCPeerConnectionHandler,
            final WebSocketHandler webSocketHandler) throws JSException;

    private native void nativeDestructor(final long nativeEnginePointer);

    private native String nativeEvalJavascript(
            final long nativeEnginePointer,
            final String contents) throws JSException;

    private native String nativeGetProperty(
            final long nativeEnginePointer,
            final String name) throws JSException;

    private native void nativeIncludeJavascript(
            final long nativeEnginePointer,
            final String resourceName) throws JSException;

    private static native void nativeInitialize();

    private native void nativePublish(
            final long nativeEnginePointer,
            final String topic,
            final String message) throws JSException;

    private native void nativeSetProperty(
            final long nativeEnginePointer,
            final String name,
            final String value) throws JSException;

    private native long nativeSubscribe(
            final long nativeEnginePointer,
            final String topic,
            final JSCallback jsCallback) throws JSException;

    private native void nativeUnsubscribe(
            final long nativeEnginePointer,
            final String topic,
            final long subscriptionID) throws JSException;

    /**
     * Throws JSException from checkRunning or from native code. The generic overload below relies
     * on this version.
     */
    public void publish(final String topic, final String message) throws JSException {
        checkRunning();
        nativePublish(mNativeEnginePointer, topic, message);
    }

    public void setProperty(final String name, final String value) throws JSException {
        checkRunning();
        nativeSetProperty(mNativeEnginePointer, name, value);
    }

    /**
     * The returned ID, with the same topic, is what unsubscribe needs to remove this callback.
     * Unlike the call methods, a null callback here is passed on as it is.
     */
    public long subscribe(final String topic, final JSCallback jsCallback) throws JSException {
        checkRunning();
        return nativeSubscribe(mNativeEnginePointer, topic, jsCallback);
    }

    public void unsubscribe(final String topic, final long subscriptionID) throws JSException {
        checkRunning();
        nativeUnsubscribe(mNativeEnginePointer, topic, subscriptionID);
    }

    /**
     * Like the one-argument version, but also forwards args. No callbacks are passed.
     */
    public String callJavascriptSync(final String jsCode, final String[] args)
            throws JSException {
        checkRunning();
        return nativeCallJavascript(mNativeEnginePointer, jsCode, args, null);
    }

    /**
     * Failure to convert the object to JSON is only logged, and nothing is published. A
     * JSException from the string publish still reaches the caller.
     */
    public <T> void publish(final String topic, final T messageObject) throws JSException {
        try {
            this.publish(topic, mJsonManager.createJson(messageObject));
        } catch (JSONException e) {
            Log.e(TAG, e);
        }
    }

    /**
     * Same as the two-argument version, with args also forwarded to native code.
     */
    public void callJavascriptAsync(
            final String jsCode,
            final String[] args,
            final JSCallback[] jsCallbacks) throws JSException {
        checkRunning();
        fillNullCallbacks(jsCallbacks);
        nativeCallJavascript(
                mNativeEnginePointer,
                jsCode,
                args,
                jsCallbacks);
    }

    /**
     * Fills null callbacks before forwarding, like every other callback-taking method, then passes
     * args along.
     */
    public void callJavascriptWithPromise(
            final String jsCode, final String[] args,
            final JSCallback[] jsCallbacks) throws JSException {
        checkRunning();
        fillNullCallbacks(jsCallbacks);
        nativeCallJavascriptWithPromise(
                mNativeEnginePointer,
                jsCode,
                args,
                jsCallbacks);
    }
}
