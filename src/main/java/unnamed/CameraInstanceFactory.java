/*
 * Builds CameraSurfaceCombinations for DeviceSurfaceManager's provider hook, and rethrows a
 * CameraUnavailableException from the constructor as an InitializationException that keeps the
 * original as its cause.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import java.util.Set;

public final class CameraInstanceFactory implements DeviceSurfaceManager.Provider {
	@Override
	public final CameraSurfaceCombinations newInstance(final Context context, final Object o, final Set set) throws InitializationException {
		try {
			return new CameraSurfaceCombinations(context, o, set);
		}
		catch (CameraUnavailableException ex) {
			throw new InitializationException(ex);
		}
	}
}
