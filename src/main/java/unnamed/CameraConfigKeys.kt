package unnamed

import androidx.camera.core.impl.Config

/**
 * The key is matched by its id string together with the RequestConfigurator type.
 */
object CameraConfigKeys {
    /** Config option key for the capture request configurator. */
    @JvmField
    val captureRequestConfiguratorKey: androidx.camera.core.impl.d =
        Config.a.a(RequestConfigurator::class.java, "camerax.core.appConfig.captureRequestConfigurator")

}
