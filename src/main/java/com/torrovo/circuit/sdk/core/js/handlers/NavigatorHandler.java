/*
 * Supplies native code with user media from a constraints JSON string and with geolocation
 * objects. A geolocation position request carries a native pointer, and GetPositionObserver
 * returns the result to that pointer as JSON built by the JsonManager. A success that cannot be
 * serialized is turned into an UNKNOWN_ERROR failure. A failure wraps its code in a PositionError
 * before serialization. A JSException from the native side is only logged.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

import com.torrovo.circuit.sdk.core.js.JSException;
import com.torrovo.circuit.sdk.core.json.JsonManager;
import com.torrovo.circuit.sdk.core.location.Geoposition;
import com.torrovo.circuit.sdk.core.location.PositionError;
import com.torrovo.circuit.sdk.log.Log;

import org.json.JSONException;

@Keep
public interface NavigatorHandler {
    MediaStreamHandler getUserMedia(String mediaConstraintsJson);

    Geolocation createGeolocation();

    @Keep
    interface Geolocation {
        void getCurrentPosition(long nativePointer);

        final class GetPositionObserver {
            private static final String TAG = GetPositionObserver.class.getSimpleName();
            private final long mNativeGeolocationPointer;
            private final JsonManager mJsonManager;

            public GetPositionObserver(long nativeGeolocationPointer, JsonManager jsonManager) {
                mNativeGeolocationPointer = nativeGeolocationPointer;
                mJsonManager = jsonManager;
            }

            /**
             * A JSONException from createJson means nativeOnSuccess is never reached, and the
             * caller gets an UNKNOWN_ERROR failure instead. A JSException from nativeOnSuccess is
             * only logged, with no fallback to onFailure.
             */
            public void onSuccess(Geoposition position) {
                try {
                    String positionJson = mJsonManager.createJson(position);
                    nativeOnSuccess(mNativeGeolocationPointer, positionJson);
                } catch (JSONException e) {
                    onFailure(PositionError.PositionErrorCode.UNKNOWN_ERROR);
                } catch (JSException e) {
                    Log.e(TAG, e);
                }
            }

            /**
             * Failures while serializing and while delivering are both logged, so nothing further
             * is reported to native code after this.
             */
            public void onFailure(PositionError.PositionErrorCode code) {
                try {
                    String errorJson = mJsonManager.createJson(new PositionError(code));
                    nativeOnFailure(mNativeGeolocationPointer, errorJson);
                } catch (JSONException | JSException e) {
                    Log.e(TAG, e);
                }
            }

            private native void nativeOnSuccess(long nativeGeolocationPointer, String positionJson) throws JSException;

            private native void nativeOnFailure(long nativeGeolocationPointer, String errorPositionJson) throws JSException;
        }
    }
}
