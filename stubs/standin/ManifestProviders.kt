// Stand-in for the host's part, not part of the app: Android creates the providers that the manifest
// declares as the app's process starts. Robolectric creates none, so a test that runs the app as a
// device does creates androidx.startup's, which attaches the process lifecycle and initializes
// WorkManager.
package standin

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

fun startManifestProviders() {
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.torrovo.ngtc.androidx-startup")
}
