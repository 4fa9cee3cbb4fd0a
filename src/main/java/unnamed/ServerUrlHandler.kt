package unnamed

import com.torrovo.circuit.log.Log
import java.net.MalformedURLException
import java.net.URL

class ServerUrlHandler : ServerUrlProvider {

    private var urlStr: String? = null

    private var baseUrl: String? = null
    private var port: Int = 0
    private var host: String? = null

    // The login of the setup call is empty: the session cookie tells the server who signs in.
    val apiKey = ""
    val clientId = ""
    val deviceToken = ""

    override fun getBaseUrl(): String? {
        if (urlStr == null) throw IllegalArgumentException("Method setServerUrl(url: String) should be called first")
        return baseUrl
    }

    override fun getPort(): String? {
        if (urlStr == null) throw IllegalArgumentException("Method setServerUrl(url: String) should be called first")

        // URL.getPort returns -1 when the URL names no port. So "srv:8443/api" gives "8443", while
        // "srv/api" gives "".
        return if (port == -1) "" else port.toString()
    }

    override fun getHost(): String? {
        if (urlStr == null) throw IllegalArgumentException("Method setServerUrl(url: String) should be called first")
        return host
    }

    override fun setServerUrl(urlStr: String) {
        this.urlStr = urlStr
        baseUrl = "$URL_PREFIX$urlStr"
        try {
            val urlObj = URL("$URL_PREFIX$urlStr")
            port = urlObj.port
            host = urlObj.host
        } catch (e: MalformedURLException) {
            Log.w(TAG, "Incorrect serverUrl: $e")
        }
    }

    companion object {
        private const val URL_PREFIX = "https://"
        private const val TAG = "ServerUrlHandler"
    }
}
