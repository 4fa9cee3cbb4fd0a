/*
 * Release callback for one renderer input surface. It ignores its argument, clears the camera
 * surface request's transformation-info listener and executor, and releases the SurfaceTexture and
 * Surface. Only then does it decrement the renderer's input surface count and ask the renderer to
 * check whether it can release.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

public final class SurfaceReleaser3 implements ResultConsumer {
    public final GlRenderer2 renderer;
    public final SurfaceRequest surfaceRequest;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceReleaser3(GlRenderer2 renderer, SurfaceRequest surfaceRequest, SurfaceTexture surfaceTexture, Surface surface) {
        this.renderer = renderer;
        this.surfaceRequest = surfaceRequest;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object obj) {
        GlRenderer2 renderer = this.renderer;
        renderer.getClass();
        SurfaceRequest surfaceRequest = this.surfaceRequest;
        synchronized (surfaceRequest.mLock) {
            surfaceRequest.mTransformationInfoListener = null;
            surfaceRequest.mTransformationInfoExecutor = null;
        }
        // The frame listener is removed before the texture is released, so no frame callback is
        // delivered for a texture that is being torn down.
        this.surfaceTexture.setOnFrameAvailableListener(null);
        this.surfaceTexture.release();
        this.surface.release();
        // The count drops only after this surface is released, so checkReadyToRelease already sees
        // it as gone.
        renderer.inputSurfaceCount--;
        renderer.checkReadyToRelease();
    }
}
