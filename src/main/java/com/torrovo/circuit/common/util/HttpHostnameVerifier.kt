/*
 * Accepts a TLS host only when it is in hostNames or Server knows it, and the platform's default
 * verifier also accepts it for the session; unlisted hosts never reach the platform check.
 */
package com.torrovo.circuit.common.util

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class HttpHostnameVerifier : HostnameVerifier {
    private companion object {
        private val platformVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
    }

    override fun verify(hostname: String, session: SSLSession): Boolean =
            ((hostname in hostNames) || Server.isKnownServer(hostname)) &&
                    platformVerifier.verify(hostname, session)
}
