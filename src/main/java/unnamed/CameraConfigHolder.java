/*
 * Exposes one shared default config provider. Its getConfig returns the same static camera library
 * config on every call, and it keeps an Identifier built around a new Object.
 */
package unnamed;

import androidx.camera.core.impl.Config;

public final class CameraConfigHolder {
  public static final DefaultConfigProvider DEFAULT = new DefaultConfigProvider();

  public static final class DefaultConfigProvider implements androidx.camera.core.impl.g {
      public final Identifier configLock;

      public DefaultConfigProvider() {
        Object iD = new Object();
        configLock = new Identifier(iD);
      }

    @Override
      public final Config getConfig() {
        return androidx.camera.core.impl.u.P;
      }
  }
}
