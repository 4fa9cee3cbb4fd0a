/*
 * Wraps a DTMF sender that reports its tone buffer, timing and track, and can check whether
 * insertion is possible, insert tones and be disposed. The timing getters return long, but
 * insertDTMF takes int values. Observer forwards each tone-change event string to the native
 * sender pointer and logs any JSException.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

import com.torrovo.circuit.sdk.core.js.JSException;
import com.torrovo.circuit.sdk.log.Log;

@Keep
public interface RTCDTMFSenderHandler {
    String getToneBuffer();

    long getDuration();

    long getInterToneGap();

    MediaStreamTrackHandler getTrack();

    boolean canInsertDTMF();

    boolean insertDTMF(String tones, int interToneGap, int duration);

    void dispose();

    class Observer {
        private static final String TAG = Observer.class.getSimpleName();

        private final long mNativeSenderPointer;

        /**
         * The pointer is fixed at construction and used for every event.
         */
        public Observer(long nativeSenderPointer) {
            mNativeSenderPointer = nativeSenderPointer;
        }

        public void onToneChange(String changeEvent) {
            try {
                nativeOnToneChange(mNativeSenderPointer, changeEvent);
            } catch (JSException e) {
                Log.e(TAG, e);
            }
        }

        private native void nativeOnToneChange(long nativeSenderPointer, String changeEvent) throws JSException;
    }
}
