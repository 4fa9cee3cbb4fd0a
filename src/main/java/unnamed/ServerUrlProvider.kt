/*
 * Each getter may return null; setServerUrl takes the whole URL as one string.
 */
package unnamed

/**
 * The server's address as the setup of connections hands it on: set from the server URL, read as
 * base URL, host and port.
 */
interface ServerUrlProvider {
    fun getBaseUrl(): String?
    fun getPort(): String?
    fun getHost(): String?
    fun setServerUrl(urlStr: String)
}
