/*
 * Declares the local store operations that native code calls, in three forms. Database and item
 * operations finish through a JSDeferred, the Sync methods return or write directly, and the
 * key-based getObject, setObject and removeItem report through a JSCallback. The nested Deferred
 * and Callback classes implement those two interfaces over a native pointer and forward each
 * outcome to native code. Any JSException raised while forwarding is logged and never reaches the
 * caller.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

import com.torrovo.circuit.sdk.core.js.JSCallback;
import com.torrovo.circuit.sdk.core.js.JSDeferred;
import com.torrovo.circuit.sdk.core.js.JSException;
import com.torrovo.circuit.sdk.log.Log;

/**
 * interface into the native Local Store Handler
 */
@Keep
public interface LocalStoreSvcHandler {
    /**
     * The outcome is delivered through the given deferred rather than returned.
     */
    void initIndexedDb(JSDeferred deferred);

    void clearIndexedDb(JSDeferred deferred);

    void getAllFlaggedItems(String convId, JSDeferred deferred);

    void deleteFlaggedItems(String[] itemIds, JSDeferred deferred);

    void putFlaggedItems(String[] itemId, String[] convIds, long[] createTimes, String[] flags, JSDeferred deferred);

    void getAllUsers(JSDeferred deferred);

    void addUsers(String[] emails, String[] users, JSDeferred deferred);

    void putUsers(String[] emails, String[] users, JSDeferred deferred);

    void setLoggedOnUser(String userId, JSDeferred deferred);

    void getItemsForConversations(String[] convIds, JSDeferred deferred);

    void addConversationItems(String[] itemIds, String[] convIds, long[] createTimes, String[] items, JSDeferred deferred);

    void putConversationItems(String[] itemIds, String[] convIds, long[] createTimes, String[] items, JSDeferred deferred);

    void deleteConversationItems(String[] itemIds, JSDeferred deferred);

    void getAllConversations(JSDeferred deferred);

    void getAllConversationItems(String convId, JSDeferred deferred);

    void getConversationByConvId(String convId, JSDeferred deferred);

    void putConversations(String[] convIds, String[] conversations, JSDeferred deferred);

    void deleteConversations(String[] convIds, JSDeferred deferred);

    /**
     * Synchronous check. Unlike the methods above, it takes no deferred.
     */
    boolean isCachingDisabled();

    String getStringSync(String itemKey);

    String getObjectSync(String itemKey);

    void setStringSync(String itemKey, String itemValue);

    void setObjectSync(String itemKey, String itemValue);

    void removeItemSync(String itemKey);

    void getObject(String itemKey, JSCallback callback);

    void setObject(String itemKey, String itemValue, JSCallback callback);

    void removeItem(String itemKey, JSCallback callback);

    @Keep
    final class Deferred implements JSDeferred {
        private static final String TAG = Deferred.class.getSimpleName();

        /**
         * Package-private rather than private, so other classes in this package can read the
         * pointer.
         */
        final long mNativeDeferredPointer;

        /**
         * A private constructor, so no Java code outside this class can create a Deferred.
         */
        private Deferred(long nativeDeferredPointer) {
            mNativeDeferredPointer = nativeDeferredPointer;
        }

        /**
         * The reject or resolve call returns normally even when the native side throws, because
         * the error is only logged.
         */
        @Override
        public void reject(String reason) {
            try {
                nativeReject(mNativeDeferredPointer, reason);
            } catch (JSException e) {
                Log.e(TAG, e);
            }
        }

        @Override
        public void resolve(String result) {
            try {
                nativeResolve(mNativeDeferredPointer, result);
            } catch (JSException e) {
                Log.e(TAG, e);
            }
        }

        private native void nativeReject(long nativeDeferredPointer, String reason) throws JSException;

        private native void nativeResolve(long nativeDeferredPointer, String result) throws JSException;
    }

    @Keep
    final class Callback implements JSCallback {
        private static final String TAG = Callback.class.getSimpleName();
        private final long mNativeCallbackPointer;

        /**
         * A private constructor, like Deferred's, so no Java code outside this class can create
         * one.
         */
        private Callback(long nativeCallbackPointer) {
            mNativeCallbackPointer = nativeCallbackPointer;
        }

        /**
         * The data array is passed to native code as it is, and a native failure is logged and
         * swallowed.
         */
        @Override
        public void invoke(String[] data) {
            try {
                nativeInvoke(mNativeCallbackPointer, data);
            } catch (JSException e) {
                Log.e(TAG, e);
            }
        }

        private native void nativeInvoke(long nativeCallbackPointer, String[] data) throws JSException;
    }
}
