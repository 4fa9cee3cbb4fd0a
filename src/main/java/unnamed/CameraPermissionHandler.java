/*
 * Reacts to a camera permission result. When it is granted, it builds a preview callback and a
 * supplier from the stored objects and binds the preview view to the lifecycle owner. When it is
 * denied, it logs a PermissionDenied event. The six constructor arguments are only stored and
 * handed on at invoke time, so they must be ready before invoke runs.
 */
package unnamed;

import androidx.camera.view.PreviewView;

import com.torrovo.ngtc.login.view.qr.CameraPreviewScreenKt;

import java.util.LinkedHashMap;

public final class CameraPermissionHandler implements ActionHandler2 {
    public final PreviewView previewView;
    public final Lifecycle2 owner;
    public final EventCallback logger;
    public final TaskScope provider;
    public final StateHolder onSuccess;
    public final StateHolder onError;

    public CameraPermissionHandler(PreviewView previewView, Lifecycle2 owner, EventCallback logger, TaskScope provider, StateHolder onSuccess, StateHolder onError) {
        this.previewView = previewView;
        this.owner = owner;
        this.logger = logger;
        this.provider = provider;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final Object
    invoke(Object object) {
        // Because of unboxing, a null or non-Boolean argument throws instead of being treated as a
        // denial.
        boolean booleanValue = ((Boolean) object).booleanValue();
        EventCallback logger = this.logger;
        if (booleanValue) {
            StateHolder onError = this.onError;
            PreviewView previewView = this.previewView;
            TaskScope provider = this.provider;
            StateHolder onSuccess = this.onSuccess;
            CameraPreviewCallback callback = new CameraPreviewCallback(provider, logger, onSuccess, onError, previewView);
            DialpadSupplier factory = new DialpadSupplier(logger, 0);
            CameraPreviewScreenKt.bindPreview(previewView, owner, callback, factory);
        } else {
            // The denial event is sent with an empty attribute map.
            logger.invoke("PermissionDenied", new LinkedHashMap());
        }
        return UnitValue.INSTANCE;
    }
}
