/*
 * Exposes the media track this receiver handles.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

@Keep
public interface RTCReceiverHandler {

    MediaStreamTrackHandler getTrack();
}
