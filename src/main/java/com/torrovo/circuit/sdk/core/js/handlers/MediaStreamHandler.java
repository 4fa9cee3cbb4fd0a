/*
 * A stream with an id, whose tracks are read all at once or by kind and added singly or as an
 * array.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

@Keep
public interface MediaStreamHandler {

    String getId();

    MediaStreamTrackHandler[] getTracks();

    MediaStreamTrackHandler[] getAudioTracks();

    MediaStreamTrackHandler[] getVideoTracks();

    void addTracks(MediaStreamTrackHandler[] tracks);

    void addTrack(MediaStreamTrackHandler track);
}
