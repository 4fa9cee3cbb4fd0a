/*
 * Implements the camera-manager wrapper by fetching the platform CameraManager from the context at
 * construction. It ignores its params argument and reports no camera ID combinations, returning an
 * empty set on every call.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.Collections;
import java.util.Set;

public class CameraIdsProvider implements CameraManagerWrapper.Impl {
  public final CameraManager cameraManager;

  public CameraIdsProvider(Context context, CameraIdsParams params) {
    // "camera" is the value of Context.CAMERA_SERVICE, so the cast to CameraManager holds.
    Object object = context.getSystemService("camera");
    cameraManager = (CameraManager)object;
  }

  @Override
  public Set<Set<String>> getCameraIdCombinations() throws CameraAccessExceptionCompat {
    return Collections.emptySet();
  }

  public static final class CameraIdsParams {
  }
}
