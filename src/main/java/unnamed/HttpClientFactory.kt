/*
 * Creates a DefaultHttpClient bound to the given authority string.
 */
package unnamed

import com.torrovo.ngtc.http.DefaultHttpClient

interface HttpClientFactory {

    fun createClient(authority: String): DefaultHttpClient
}
