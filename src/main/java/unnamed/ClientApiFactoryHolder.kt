package unnamed

import java.net.CookieManager
import java.net.CookieStore
import java.net.URI

/**
 * The cookie handler that every HTTP client of the app shares: it keeps the server's cookies in
 * the app's cookie store, under the default policy (cookies from the server that sets them).
 */
class ClientApiFactoryHolder(cookieStore: CookieStore) : CookieManager(cookieStore, null) {
    /** Keeps cookies that the server set in another client (a web view) as if this handler had received them. */
    fun storeCookies(uri: URI, cookies: List<String>) = put(uri, mapOf("Set-Cookie" to cookies))
}
