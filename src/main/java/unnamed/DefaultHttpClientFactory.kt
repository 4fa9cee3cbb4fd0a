package unnamed

import com.torrovo.circuit.http.api.ClientApiFactory
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.http.DefaultHttpClient

/** Makes the HTTP client for one server: its API at that authority, with the app's cookies. */
class DefaultHttpClientFactory(
    private val sessionStore: SessionStore,
    private val cookieHandler: ClientApiFactoryHolder,
    private val eventBus: EventBus,
    private val clientApiFactory: ClientApiFactory
) : HttpClientFactory {
    override fun createClient(authority: String): DefaultHttpClient =
        DefaultHttpClient(clientApiFactory.createClientApiNewInstance(authority), sessionStore, cookieHandler, eventBus)
}
