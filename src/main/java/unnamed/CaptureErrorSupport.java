package unnamed;

import androidx.camera.core.ImageCaptureException;

/**
 * Error handling interface for image capture.
 */
public interface CaptureErrorSupport {

    /**
     * Capture failure information.
     */
    abstract class CaptureFailure {

        /**
         * Gets the error code for the capture failure.
         *
         * @return the error code.
         */
        public abstract int getErrorCode();

        /**
         * The corresponding {@link ImageCaptureException} of the error code.
         */
        public abstract ImageCaptureException getException();
    }

    /** Factory interface for creating error handling object. */
    interface Factory {

        /** Creates a error handling object for a specific capture request. */
        CaptureErrorHandler create(CaptureRequest captureRequest);
    }

}
