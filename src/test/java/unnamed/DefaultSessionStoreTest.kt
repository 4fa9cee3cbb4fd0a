/*
 * Checks that DefaultSessionStore keeps the server URL and the session cookie in its
 * EncryptedStore, so that a second store built by newStore reads them back. Each store gets a new
 * in-memory CookieManager store, so what the second store returns cannot come from cookies that
 * the first one set.
 */
package unnamed

import com.torrovo.ngtc.secure.EncryptorFactory
import java.net.CookieManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultSessionStoreTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun newStore() = DefaultSessionStore(
        EncryptedStore(context) { AesEncryptor(EncryptorFactory.createKey(context)) },
        ClientApiFactoryHolder(CookieManager().cookieStore))

    @Test
    fun theSessionOutlivesTheInstance() {
        newStore().apply {
            setServerUrl("pbx.example.test")
            setSessionCookie("connect.sess=s1")
        }

        val restarted = newStore()
        assertEquals("pbx.example.test", restarted.getServerUrl())
        assertEquals("connect.sess=s1", restarted.getSessionCookie())
        // The stored cookie is sent back as a single Cookie header.
        assertEquals(mapOf("Cookie" to "connect.sess=s1"), restarted.getSessionHeaders())
    }
}
