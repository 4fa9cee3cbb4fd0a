/*
 * Supplies an SSLSocketFactory for opening TLS sockets.
 */
package com.torrovo.circuit.daggercore.providers

import javax.net.ssl.SSLSocketFactory

interface SslHelper {
    fun sslSocketFactory(): SSLSocketFactory
}
