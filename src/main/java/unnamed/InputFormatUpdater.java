/*
 * When transformation info arrives, picks YUV or default input and rebuilds the renderer's GL
 * program only if the format changed.
 */
package unnamed;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.util.GLUtils;

/**
 * Switches the renderer to YUV or default input when new transformation info arrives.
 */
public final class InputFormatUpdater implements SurfaceRequest.d {
    public final GlRenderer2 glRenderer;
    public final SurfaceRequest surfaceRequest;

    public InputFormatUpdater(GlRenderer2 glRenderer2, SurfaceRequest surfaceRequest) {
        this.glRenderer = glRenderer2;
        this.surfaceRequest = surfaceRequest;
    }

    @Override
    public final void a(androidx.camera.core.e info) {
        GlRenderer2 glRenderer = this.glRenderer;
        GLUtils.InputFormat format = GLUtils.InputFormat.DEFAULT;
        // YUV needs both the request condition and the info flag; otherwise DEFAULT is used.
        if (this.surfaceRequest.c.a() && info.d) {
            format = GLUtils.InputFormat.YUV;
        }
        GlRenderer renderer = glRenderer.renderer;
        GLUtils.d(renderer.initialized, true);
        GLUtils.c(renderer.glThread);
        // An unchanged format skips the rebuild; a change rebuilds the program for the existing
        // texture id.
        if (renderer.inputFormat != format) {
            renderer.inputFormat = format;
            renderer.configureProgram(renderer.textureId);
        }
    }
}
