package unnamed

import androidx.window.extensions.WindowExtensionsProvider

/**
 * Returns the WindowExtensions vendor API level. If the value cannot be determined the API level
 * will be `0`.
 */
internal object WindowVendorApiLevel  {

    /**
     * Recomputed on every read, so each access asks the provider again. Errors other than the
     * three caught types reach the caller.
     */
    internal val vendorApiLevel: Int
        get() {
            var apiLevel = 0
            try {
                val extensions = WindowExtensionsProvider.getWindowExtensions()
                apiLevel = extensions.vendorApiLevel
            } catch (e: NoClassDefFoundError) {
                // Extensions are not available; the level stays 0.
            } catch (e: UnsupportedOperationException) {
                // Extensions are not available; the level stays 0.
            } catch (e: NullPointerException) {
                // Extensions are not available; the level stays 0.
            }
            return apiLevel
        }
}
