/*
 * Declares how a camera capture session is created from a SessionConfiguration, returning an
 * integer result code wrapped in SessionResult; camera access failures throw
 * CameraAccessException.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.params.SessionConfiguration;

public interface SessionConfigurator {
    SessionResult createSession(SessionConfiguration configuration) throws CameraAccessException;

    final class SessionResult {
        public final int code;

        public SessionResult(int code) {
            this.code = code;
        }
    }
}
