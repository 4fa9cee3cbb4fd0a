/*
 * Wraps a transceiver's direction, media id, sender and receiver. getDirection returns a long, not
 * the RTCTransceiverDirection enum declared here.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

@Keep
public interface RTCTransceiverHandler {
    long getDirection();

    String getMid();

    RTCSenderHandler getSender();

    RTCReceiverHandler getReceiver();

    enum MediaType {MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO}

    enum RTCTransceiverDirection {SEND_RECV, SEND_ONLY, RECV_ONLY, INACTIVE}
}
