/*
 * Declares a camera session's lifecycle commands (start, stop, reset, abort, release), queries for
 * its config, state and stream id, and a listener for its events.
 */
package unnamed;

import androidx.camera.core.impl.SessionConfig;

public interface CameraSession {

    /**
     * Every callback has an empty default body, so a listener overrides only the events it cares
     * about.
     */
    interface SessionListener {
        default void onClosed() {
        }

        default void onConfigured(SessionInfo info) {
        }

        default void onOpened() {
        }

        default void onReleased() {
        }

        default void onCaptureProcessProgressed(int progress) {
        }
    }

    void abortSession();

    SessionConfig getSessionConfig();

    int getSessionState();

    int getStreamId();

    void releaseSession();

    void resetSession();

    void startSession();

    void stopSession();
}
