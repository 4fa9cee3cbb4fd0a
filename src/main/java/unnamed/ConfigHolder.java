/*
 * Holds an option-source owner together with the CameraX Config for use cases, both stored as
 * given.
 */
package unnamed;

import androidx.camera.core.impl.Config;

public final class ConfigHolder {

    public final OptionSource.Owner mSourceOptionOwner;

    public final Config mUseCasesConfig;

    public ConfigHolder(OptionSource.Owner owner, Config config) {
        this.mSourceOptionOwner = owner;
        this.mUseCasesConfig = config;
    }
}
