// Stand-in for the host's part, not part of the app: Android starts the app in a new process, where
// all static state is new. Robolectric runs the tests one after another in one JVM, so before each
// test's application starts, this drops the static state that an earlier start set up: the event bus
// that the app installs as the default, the screens' component holders, the encryptor, FileProvider's
// roots and the night mode, and what androidx.startup's provider set up (see ManifestProviders.kt): its initializer, the
// process lifecycle's count of started screens and WorkManager, Google's sign-in that the device
// keeps and what Play services' client read of the app, and the tokens that a test gave the sign-in
// stand-ins. It also installs the device's
// keystore (StandInAndroidKeyStore), which Robolectric lacks, lets Compose's main dispatcher post
// again what the main looper's reset dropped, and ends the JS stand-in servers of the earlier starts,
// whose late answers would run the earlier app's code on this test's main thread.
package standin

import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.secure.EncryptorFactory
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.auth.ShadowGoogleAuthUtil
import io.github.solrotor.exchange.online.msal.ShadowMSALSessionProviderImpl
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import unnamed.ActiveCallInjector
import unnamed.AppComponentHolder
import unnamed.ClientInfoComponentHolder
import unnamed.ComponentHolder
import unnamed.EmergencyCallInjector
import unnamed.HelpComponentHolder
import unnamed.InjectorHolder
import unnamed.NavigationHelper
import unnamed.FavoritesComponentHolder
import unnamed.ServiceComponents
import unnamed.TelephonyComponentHolder

class NewProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        ShadowJSEngine.endServers()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        ActiveCallInjector.component = null
        ServiceComponents.activeCallServiceComponent = null
        AppComponentHolder.component = null
        EmergencyCallInjector.component = null
        TelephonyComponentHolder.component = null
        FavoritesComponentHolder.component = null
        ComponentHolder.component = null
        // The theme chosen in the settings is the process's night mode (AppCompatDelegate's static).
        androidx.appcompat.app.AppCompatDelegate::class.java.getDeclaredField("sDefaultNightMode").apply { isAccessible = true }
            .setInt(null, androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        // The device's keystore, which Robolectric lacks.
        if (java.security.Security.getProvider("AndroidKeyStore") == null) java.security.Security.addProvider(StandInAndroidKeyStore())
        EncryptorFactory.encryptor = null
        NavigationHelper.drawerComponent = null
        InjectorHolder.changePictureComponent = null
        HelpComponentHolder.component = null
        ClientInfoComponentHolder.builder = null
        // FileProvider keeps each authority's roots, which lie in the earlier start's data directory.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        val processLifecycle = ProcessLifecycleOwner.get()
        fun field(name: String, value: Any?) =
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(processLifecycle, value)
        field("startedCounter", 0)
        field("resumedCounter", 0)
        field("pauseSent", true)
        field("stopSent", true)
        field("handler", null)
        field("registry", LifecycleRegistry(processLifecycle))
        // Google's sign-in keeps the signed-in account in its own statics (internal.zbn, Storage),
        // read from the earlier start's preferences; Play services' client reads the manifest's
        // version once (internal.zzah) through the package manager of the first context it was
        // given (Wrappers).
        com.google.android.gms.common.internal.zzah::class.java.getDeclaredField("zzb").apply { isAccessible = true }.setBoolean(null, false)
        com.google.android.gms.common.wrappers.Wrappers::class.java.getDeclaredField("zza").apply { isAccessible = true }.get(null).let { wrappers ->
            com.google.android.gms.common.wrappers.Wrappers::class.java.getDeclaredField("zzb").apply { isAccessible = true }.set(wrappers, null)
        }
        com.google.android.gms.auth.api.signin.internal.zbn::class.java.getDeclaredField("zbd").apply { isAccessible = true }.set(null, null)
        com.google.android.gms.auth.api.signin.internal.Storage::class.java.getDeclaredField("zab").apply { isAccessible = true }.set(null, null)
        ShadowMSALSessionProviderImpl.session = null
        ShadowGoogleAuthUtil.accessToken = null
        // Compose's main dispatcher outlives a test, but the main looper's reset dropped the
        // callbacks that it had posted to run its queued work (a frame left pending); while it
        // counts them as posted it posts no other, and composes nothing for good. It posts anew
        // when next given work.
        val composeMain = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (composeMain.isInitialized()) {
            val dispatcher = (composeMain.value as CoroutineContext)[ContinuationInterceptor]
            for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
            }
        }
    }
}
