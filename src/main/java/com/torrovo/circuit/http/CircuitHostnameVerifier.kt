package com.torrovo.circuit.http

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * Verifies the hostname of every server with [OkHostnameVerifier].
 */
class CircuitHostnameVerifier : HostnameVerifier {
    /**
     * The result is exactly OkHostnameVerifier's; nothing here accepts or rejects a hostname
     * beyond it.
     */
    override fun verify(hostname: String, session: SSLSession): Boolean =
            OkHostnameVerifier.verify(hostname, session)
}
