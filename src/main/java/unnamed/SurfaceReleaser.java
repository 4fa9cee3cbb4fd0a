/*
 * Callback that, when given an event of the source handle, closes the handle and removes the
 * surface that handle fed from the manager's outputSurfaces map. If a surface was mapped, the
 * manager's renderer releases it. Any Throwable is rethrown unchecked.
 */
package unnamed;

import android.view.Surface;

import androidx.camera.core.processing.util.GLUtils;

import java.io.Closeable;

public final class SurfaceReleaser implements ResultConsumer {
    public final SurfaceManager owner;
    public final SourceHandle source;

    public SurfaceReleaser(SurfaceManager surfaceManager, SourceHandle sourceHandle) {
        this.owner = surfaceManager;
        this.source = sourceHandle;
    }

    @Override
    public final void accept(Object obj) {
        try {
            // The argument is only checked to be an event of the handle.
            SourceHandle.Event event = (SourceHandle.Event) obj;
            SurfaceManager surfaceManager = this.owner;
            Closeable sourceHandle = this.source;
            // The handle is closed even when no surface is registered for it.
            sourceHandle.close();
            // The map is keyed by the handle, so removal returns that handle's surface or null.
            Surface surface = (Surface) surfaceManager.outputSurfaces.remove(sourceHandle);
            // When nothing was mapped, for example after an earlier release, the method ends after
            // closing the handle.
            if (surface != null) {
                GlRenderer renderer = surfaceManager.renderer;
                GLUtils.d(renderer.initialized, true);
                GLUtils.c(renderer.glThread);
                renderer.releaseOutputSurface(surface, true);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
