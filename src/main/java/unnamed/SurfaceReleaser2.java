/*
 * Releases a Surface and a SurfaceTexture when accept is called.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

// Releases the surface and its texture once the result arrives.
public final class SurfaceReleaser2 implements ResultConsumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceReleaser2(final Surface surface, final SurfaceTexture surfaceTexture) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void accept(final Object o) {
        // The argument is never read, so any result, null included, triggers both releases. The
        // surface goes first, then the texture.
        this.surface.release();
        this.surfaceTexture.release();
    }
}
