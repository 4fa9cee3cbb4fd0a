/*
 * Supplies TLS sockets whose certificate checks come from a trust manager chain built for the host
 * being contacted. Every createSocket overload builds a fresh SSLContext through getFactory for
 * that host and lets the resulting factory open or wrap the socket. It then passes the socket
 * through setupTLS to fix the enabled protocols. Cipher suite queries go to the platform default
 * factory, and nothing is cached between sockets.
 */
package com.torrovo.circuit.ssl

import com.torrovo.circuit.ssl.trustmanagers.CircuitTrustManagerFactory
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

class DefaultSslSocketFactory: SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> {
        val defaultSSLSocketFactory: SSLSocketFactory = SSLSocketFactory.getDefault() as SSLSocketFactory
        return defaultSSLSocketFactory.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        val defaultSSLSocketFactory: SSLSocketFactory = SSLSocketFactory.getDefault() as SSLSocketFactory
        return defaultSSLSocketFactory.supportedCipherSuites
    }

    private fun getFactory(host: String): SSLSocketFactory{
        val factory: SSLSocketFactory
            // The null key managers and null random source let the installed providers supply
            // their defaults, so only the trust side is customised.
            val context: SSLContext = SSLContext.getInstance("TLS")

            val trustManager = CircuitTrustManagerFactory.createCircuitTrustManagerChains(host)
            context.init(null, arrayOf<TrustManager>(trustManager), null)

        factory = context.getSocketFactory()
        return factory
        }

    override fun createSocket(host: String, port: Int): Socket {
            return setupTLS(getFactory(host).createSocket(host, port))
        }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        return setupTLS(getFactory(host).createSocket(host, port, localHost, localPort))
    }

    override fun createSocket(host: InetAddress, port: Int): Socket {
        return setupTLS(getFactory(host.hostAddress).createSocket(host, port))
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return setupTLS(getFactory(address.hostAddress).createSocket(address, port, localAddress, localPort))
    }

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        return setupTLS(getFactory(host).createSocket(s, host, port, autoClose))
    }

    private fun setupTLS(socket: Socket): Socket{
        if (socket is SSLSocket) {
            // Replaces whatever protocols the factory enabled with exactly these three. A socket
            // that is not an SSLSocket is returned unchanged.
            socket.enabledProtocols = arrayOf("TLSv1", "TLSv1.1", "TLSv1.2")
        }
        return socket
    }
}
