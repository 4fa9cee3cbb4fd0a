// Stand-in for the host's part, not part of the app: Android starts the app in a new process, where
// all static state is new. Robolectric runs the tests one after another in one JVM, so before each
// test's application starts, this drops the static state that an earlier start set up: the event bus
// that the app installs as the default, the screens' component holders and the encryptor.
package standin

import com.torrovo.ngtc.secure.EncryptorFactory
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import unnamed.ActiveCallInjector
import unnamed.AppComponentHolder
import unnamed.EmergencyCallInjector
import unnamed.ServiceComponents
import unnamed.TelephonyComponentHolder

class NewProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        ActiveCallInjector.component = null
        ServiceComponents.activeCallServiceComponent = null
        AppComponentHolder.component = null
        EmergencyCallInjector.component = null
        TelephonyComponentHolder.component = null
        EncryptorFactory.encryptor = null
    }
}
