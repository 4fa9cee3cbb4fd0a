/*
 * Runnable that performs one of two deferred steps, picked by type. Type 0 passes an ArrayList
 * payload to a Camera2CameraImpl target and then calls decrementUseCount on the CameraControl2
 * read from it. Any other type expects a DeferrableSurface target and a String payload, and checks
 * how that surface ended. Target and payload are cast per type, so a mismatched pair fails with
 * ClassCastException at run time.
 */
package unnamed;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.impl.DeferrableSurface;

import java.io.Serializable;
import java.util.ArrayList;

public final class DeferredTask implements Runnable{

    public final int type;

    public final Object target;

    public final Serializable payload;

    public DeferredTask(final Object target, final Serializable payload, final int type) {
        super();
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                final ArrayList list = (ArrayList) this.payload;
                final Camera2CameraImpl camera2CameraImpl = (Camera2CameraImpl) this.target;
                final CameraControl2 cameraControl = camera2CameraImpl.p;
                try {
                    camera2CameraImpl.H(list);
                    return;
                }
                finally {
                    // The finally block runs decrementUseCount whether the camera call returns or
                    // throws.
                    cameraControl.decrementUseCount();
                }
            default:
                final DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                final String s = (String) this.payload;
                deferrableSurface.getClass();
                try {
                    deferrableSurface.e.get();
                    DeferrableSurface.n.decrementAndGet();
                    DeferrableSurface.m.get();
                    deferrableSurface.e();
                }
                catch (final Exception ex) {
                    // Any exception from the steps above is logged with the payload as stack trace
                    // text, then rethrown as an IllegalArgumentException that keeps it as the
                    // cause.
                    Logger.e("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + s);
                    synchronized (deferrableSurface.a) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", new Object[] { deferrableSurface, deferrableSurface.c_3, deferrableSurface.b }), ex);
                    }
                }
        }
    }

}
