/*
 * Helpers for MediaDrm state exceptions: one tests a throwable's type, the other turns its
 * diagnostic info into an error code.
 */
package unnamed;

import android.media.MediaDrm;

public final class MediaDrmErrorUtil {
    public static boolean isMediaDrmStateException(Throwable cause) {
        return cause instanceof MediaDrm.MediaDrmStateException;
    }

    public static int getDiagnosticCode(Throwable cause) {
        // Any other throwable type causes a ClassCastException, so check isMediaDrmStateException
        // first.
        MediaDrm.MediaDrmStateException stateException = (MediaDrm.MediaDrmStateException) cause;
        return AndroidVersion.getErrorCodeForMediaDrmErrorCode(
                AndroidVersion.getErrorCodeFromDiagnosticInfo(stateException.getDiagnosticInfo()));
    }
}
