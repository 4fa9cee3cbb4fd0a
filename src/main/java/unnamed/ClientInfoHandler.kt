/*
 * Supplies client details to the SDK's web socket layer; each client's getters read the session
 * cookie, the proxy for its URL and the user agent at call time.
 */
package unnamed

import com.torrovo.circuit.daggercore.providers.UserAgentInfo
import com.torrovo.circuit.http.ProxyUtil
import com.torrovo.circuit.sdk.core.js.handlers.WebSocketHandler
import com.torrovo.circuit.sessionstore.SessionStore
import java.net.InetSocketAddress

/** What the SDK script's web sockets send to the server: the session cookie, the proxy and the user agent. */
class ClientInfoHandler(
    private val sessionStore: SessionStore,
    private val userAgentInfo: UserAgentInfo,
    private val proxyUtil: ProxyUtil
) : WebSocketHandler {
    override fun createClient(url: String): WebSocketHandler.Client = object : WebSocketHandler.Client {
        override fun getCookie(): String = sessionStore.sessionCookie ?: ""
        // Only an InetSocketAddress becomes "host:port", and hostString avoids a reverse DNS
        // lookup; a direct connection has no address and gives "".
        override fun getProxy(): String =
            (proxyUtil.getProxy(url).address() as? InetSocketAddress)?.let { "${it.hostString}:${it.port}" } ?: ""
        override fun getUserAgent(): String = userAgentInfo.userAgent ?: ""
    }
}
