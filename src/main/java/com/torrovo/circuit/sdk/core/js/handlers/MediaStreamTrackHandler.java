/*
 * Exposes a media track's id, kind, state and enabled flag, plus stop. The two state strings and
 * the audio/video media types are declared here.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

@Keep
public interface MediaStreamTrackHandler {

    String STATE_LIVE  = "live";
    String STATE_ENDED = "ended";

    String getId();

    String getKind();

    String getState();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void stop();

    enum MediaType {
        MEDIA_TYPE_AUDIO,
        MEDIA_TYPE_VIDEO
    }
}
