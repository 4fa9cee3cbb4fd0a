/*
 * Interface for supplying a list of capture configurations on request.
 */
package unnamed;

import java.util.List;

public interface CaptureConfigProvider {
    List<androidx.camera.core.impl.l> getCaptureConfigs();
}
