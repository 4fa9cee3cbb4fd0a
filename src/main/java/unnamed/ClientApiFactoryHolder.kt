package unnamed

import java.net.CookieManager
import java.net.CookieStore

/**
 * The cookie handler that every HTTP client of the app shares: it keeps the server's cookies in
 * the app's cookie store, under the default policy (cookies from the server that sets them).
 */
class ClientApiFactoryHolder(cookieStore: CookieStore) : CookieManager(cookieStore, null)
