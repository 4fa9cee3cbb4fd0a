package com.torrovo.ngtc.login.repo

import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.core.js.test.SdkStubSessionStore
import com.torrovo.ngtc.login.lookupparser.LookupParser
import com.torrovo.ngtc.registration.standInHttpClientFactory
import java.net.CookieManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInHttpServer
import unnamed.ClientApiFactoryHolder
import unnamed.Credentials
import unnamed.DefaultHttpRequestExecutor

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultLoginRepositoryTest {

    private val sessionStore = SdkStubSessionStore()
    /**
     * One repository serves both logins in the test, so its session store carries over from the
     * first call to the second.
     */
    private val repository = DefaultLoginRepository(
        DefaultHttpRequestExecutor(sessionStore, standInHttpClientFactory(sessionStore, RecordingEventBus())),
        ClientApiFactoryHolder(CookieManager().cookieStore), sessionStore, LookupParser(), RuntimeEnvironment.getApplication()
    )

    @Test
    fun ssoLoginRedirectsToTheServersMobileLoginOrFails() = runBlocking {
        // The server closes when the use block ends, so the redirect must be complete by then;
        // only the result and the base URL leave the block.
        val (redirect, server) = StandInHttpServer().use { http ->
            repository.ssoLogin(Credentials("anna@example.test", http.baseUrl)) as LoginRepository.LoginResult.Redirect to http.baseUrl
        }
        assertTrue(sessionStore.isSSOUser())
        // The base URL loses its scheme before the comparison, so the URL only has to end with
        // host, port, path and the raw, unencoded hint.
        assertTrue(redirect.requestUrl, redirect.requestUrl.endsWith("${server.removePrefix("http://")}/api/web/mobilelogin?loginHint=anna@example.test"))
        // The redirect carries no extra headers.
        assertEquals(emptyMap<String, String>(), redirect.headers)

        // The server is gone: the pre-request fails and so does the login.
        assertTrue(repository.ssoLogin(Credentials("", "127.0.0.1:1")) is LoginRepository.LoginResult.Error)
    }
}
