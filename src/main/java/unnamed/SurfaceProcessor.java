/*
 * Contract for a component that accepts surface requests and input sources, may fail on either
 * with a processing exception, and can be released.
 */
package unnamed;

import androidx.camera.core.ProcessingException;
import androidx.camera.core.SurfaceRequest;

public interface SurfaceProcessor {

    void onSurfaceRequested(SurfaceRequest surfaceRequest) throws ProcessingException;

    void processInput(SourceHandle sourceHandle)
            throws ProcessingException;

    void release();
}
