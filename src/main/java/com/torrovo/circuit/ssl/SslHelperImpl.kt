/*
 * Implements SslHelper by handing out a new DefaultSslSocketFactory on every call.
 */
package com.torrovo.circuit.ssl

import com.torrovo.circuit.daggercore.providers.SslHelper
import javax.net.ssl.SSLSocketFactory

class SslHelperImpl: SslHelper {
    override fun sslSocketFactory(): SSLSocketFactory {
        return DefaultSslSocketFactory()
    }
}
