/*
 * Creates a Player per file name, with play, pause, stop and a loop flag, and reports the
 * playback, recording and video devices as strings.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

@Keep
public interface AudioHandler {

    Player createAudio(String filename);

    String getPlaybackDevice();

    String getRecordingDevice();

    String getVideoDevice();

    interface Player {

        void pause();

        void play();

        void stop();

        boolean isLoop();

        void setLoop(boolean bLoop);
    }
}
