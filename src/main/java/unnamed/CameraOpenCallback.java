/*
 * One callback object serves two unrelated roles, chosen by which interface method is called: as a
 * future-adapter body it opens the camera of a Camera2CameraImpl target, and as a
 * preference-change listener it forwards a boolean to a CallForwardingFragment target. Each method
 * casts the target field to the type it expects, so calling the method that does not match the
 * stored target throws ClassCastException.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.CallForwardingFragment;

import java.io.Serializable;
import java.util.ArrayList;

public final class CameraOpenCallback implements Preference.c, CallbackToFutureAdapter.b {
    public final Object target;

    public CameraOpenCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object b(CallbackToFutureAdapter.a completer) {
        Camera2CameraImpl camera2CameraImpl = (Camera2CameraImpl) this.target;
        camera2CameraImpl.getClass();
        try {
            ArrayList arrayList = new ArrayList(camera2CameraImpl.b.b().b().c);
            arrayList.add(camera2CameraImpl.u0.f);
            arrayList.add(new ConfigAndCloseStateCallback(camera2CameraImpl, completer));
            CameraManagerWrapper cameraManagerWrapper = camera2CameraImpl.c;
            String cameraId = camera2CameraImpl.r.a;
            SequentialExecutor executor = camera2CameraImpl.d;
            CameraDevice.StateCallback stateCallback = StateCallbacks.combine(arrayList);
            CameraManagerAccess cameraManagerAccess = cameraManagerWrapper.impl;
            cameraManagerAccess.getClass();
            try {
                cameraManagerAccess.cameraManager.openCamera(cameraId, executor, stateCallback);
            } catch (CameraAccessException e) {
                throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
            }
        } catch (CameraAccessExceptionCompat | RuntimeException e) {
            camera2CameraImpl.u("Unable to open camera for configAndClose: " + e.getMessage());
            // On failure the completer is failed with the exception and the label is still
            // returned, so callers see the error through the future rather than as a thrown
            // exception.
            completer.d(e);
        }
        return "configAndCloseTask";
    }

    @Override
    public boolean c(Preference preference, Serializable serializable) {
        Intrinsics.checkNotNullParameter(preference, "<unused var>");
        Log.u("CallForwardingFragment", "At once Switcher");
        Boolean bool = serializable instanceof Boolean ? (Boolean) serializable : null;
        if (bool != null) {
            boolean booleanValue = bool.booleanValue();
            ((CallForwardingFragment) this.target).getViewModel().setAtOnceEnabled(booleanValue);
            return true;
        }
        throw new ClassCastException(Strings.concat("Expected value type ", Boolean.class.getCanonicalName(), ". Actual is ", serializable != null ? serializable.getClass().getCanonicalName() : null));
    }
}
