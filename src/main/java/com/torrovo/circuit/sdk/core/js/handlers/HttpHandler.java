/*
 * Creates POST, GET and DELETE clients, and each client starts its request from a native client
 * pointer. Each client type has a ResponseObserver that wraps that pointer and passes the status
 * and body back to native code. The three observers work the same way. A JSException thrown while
 * delivering success is logged and then redelivered as a failure with the same status and body. A
 * JSException thrown while delivering failure is only logged.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

import com.torrovo.circuit.sdk.core.js.JSException;
import com.torrovo.circuit.sdk.log.Log;

/**
 * interface into the native Http Handler
 */
@Keep
public interface HttpHandler {

    PostClient createPostClient(String url, String[] additionalHeaders, String[] additionalHeaderValues, String body);

    GetClient createGetClient(String url);

    DeleteClient createDeleteClient(String url);

    @Keep
    interface PostClient {
        void post(long nativeClientPointer);

        final class ResponseObserver {

            private static final String TAG = ResponseObserver.class.getSimpleName();

            /**
             * Set once in the constructor and passed unchanged to both native calls, so one
             * observer only ever answers the one native request it was built for.
             */
            private final long mNativeHttpPointer;

            public ResponseObserver(long nativeHttpPointer) {
                mNativeHttpPointer = nativeHttpPointer;
            }

            /**
             * Forwards the status and body to native success handling. For example, status 200
             * with body "ok" reaches nativeOnSuccess, and if that throws, nativeOnFailure gets the
             * same 200 and "ok".
             */
            public void onSuccess(int status, String response) {
                try {
                    nativeOnSuccess(mNativeHttpPointer, status, response);
                } catch (JSException e) {
                    // if nativeOnSuccess fails, try to fire error
                    Log.e(TAG, e);
                    // Falls back so that native code still receives a result when success delivery
                    // fails.
                    onFailure(status, response);
                }
            }

            /**
             * The catch here only logs and never calls back into onSuccess, so a failing native
             * side cannot make the two methods loop.
             */
            public void onFailure(int status, String response) {
                try {
                    nativeOnFailure(mNativeHttpPointer, status, response);
                } catch (JSException e) {
                    Log.e(TAG, e);
                }
            }

            private native void nativeOnSuccess(long nativeHttpPointer, int status, String response) throws JSException;

            private native void nativeOnFailure(long nativeHttpPointer, int status, String response) throws JSException;
        }
    }

    @Keep
    interface GetClient {
        void get(long nativeClientPointer);

        /**
         * Same contract as the POST observer, including the fallback from success to failure. The
         * body parameter is named data.
         */
        final class ResponseObserver {
            private static final String TAG = ResponseObserver.class.getSimpleName();

            private final long mNativeClientPointer;

            public ResponseObserver(long nativeClientPointer) {
                mNativeClientPointer = nativeClientPointer;
            }

            public void onSuccess(int status, String data) {
                try {
                    nativeOnSuccess(mNativeClientPointer, status, data);
                } catch (JSException e) {
                    // if nativeOnSuccess fails, try to fire error
                    Log.e(TAG, e);
                    onFailure(status, data);
                }
            }

            public void onFailure(int status, String data) {
                try {
                    nativeOnFailure(mNativeClientPointer, status, data);
                } catch (JSException e) {
                    Log.e(TAG, e);
                }
            }

            private native void nativeOnSuccess(long nativeClientPointer, int status, String data) throws JSException;

            private native void nativeOnFailure(long nativeClientPointer, int status, String data) throws JSException;
        }
    }

    @Keep
    interface DeleteClient {
        void delete(long nativeClientPointer);

        /**
         * Same contract as the other two observers.
         */
        final class ResponseObserver {
            private static final String TAG = ResponseObserver.class.getSimpleName();

            private final long mNativeClientPointer;

            public ResponseObserver(long nativeClientPointer) {
                mNativeClientPointer = nativeClientPointer;
            }

            public void onSuccess(int status, String data) {
                try {
                    nativeOnSuccess(mNativeClientPointer, status, data);
                } catch (JSException e) {
                    // if nativeOnSuccess fails, try to fire error
                    Log.e(TAG, e);
                    // Redelivers the same status and data as a failure once success delivery has
                    // thrown.
                    onFailure(status, data);
                }
            }

            public void onFailure(int status, String data) {
                try {
                    nativeOnFailure(mNativeClientPointer, status, data);
                } catch (JSException e) {
                    Log.e(TAG, e);
                }
            }

            private native void nativeOnSuccess(long nativeClientPointer, int status, String data) throws JSException;

            private native void nativeOnFailure(long nativeClientPointer, int status, String data) throws JSException;
        }
    }
}
