// Stand-in for the host's part, not part of the app: Android creates the providers that the manifest
// declares as the app's process starts. Robolectric creates none, so a test that runs the app as a
// device does creates androidx.startup's, which attaches the process lifecycle and initializes
// WorkManager. On a device the app's process is named after its package, as its application info
// says (Robolectric leaves the name out): WorkManager runs work only in the app's default process.
package standin

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

fun startManifestProviders() {
    RuntimeEnvironment.getApplication().applicationInfo.apply { if (processName == null) processName = packageName }
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.torrovo.ngtc.androidx-startup")
}
