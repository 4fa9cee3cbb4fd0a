/*
 * Serves as the CallbackToFutureAdapter resolver. When the future is set up, b passes the stored
 * surface to the holder's current surface request, using a default executor, and completes the
 * future with the result the request reports. The returned string labels the future.
 */
package unnamed;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Hands the surface to the pending surface request and completes the future with the request's result.
 */
public final class ProvideSurfaceResolver implements CallbackToFutureAdapter.b {

    public final TextureViewSurfaceHolder textureView;
    public final Surface surface;

    public ProvideSurfaceResolver(TextureViewSurfaceHolder textureView, Surface surface) {
        this.textureView = textureView;
        this.surface = surface;
    }

    @Override
    public final Object b(CallbackToFutureAdapter.a completer) {
        textureView.getClass();
        CameraLog.debug(3, "TextureViewImpl");
        // The request is read when b runs, so the surface goes to whichever request the holder has
        // at that moment.
        SurfaceRequest surfaceRequest = textureView.surfaceRequest;
        CallbackExecutor executor = CallbackExecutors.defaultExecutor();
        ResultCallback<SurfaceRequest.b> callback = result -> completer.b(result);
        surfaceRequest.a(surface, executor, callback);
        return "provideSurface[request=" + textureView.surfaceRequest + " surface=" + surface + "]";
    }
}
