package unnamed

import com.torrovo.circuit.daggercore.providers.http.HttpClient
import com.torrovo.circuit.daggercore.providers.http.HttpRequestExecutor
import com.torrovo.circuit.sessionstore.SessionStore
import retrofit2.Response as HttpResponse

/** Runs a request with an HTTP client for the given server, or for the session's server when none is given. */
class DefaultHttpRequestExecutor(
    private val sessionStore: SessionStore,
    private val httpClientFactory: HttpClientFactory
) : HttpRequestExecutor {
    override suspend fun doHttpRequest(
        urlPathToCheck: String?,
        block: suspend HttpClient.() -> HttpResponse<String>
    ): HttpResponse<String> = httpClientFactory.createClient(urlPathToCheck ?: sessionStore.serverUrl.orEmpty()).block()
}
