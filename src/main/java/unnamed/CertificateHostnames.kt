/*
 * Hands the host name check to OkHttp's verifier and exposes it as a static method for Java
 * callers.
 */
package unnamed

import java.security.cert.X509Certificate
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * Matches a host name or IP address against the names a certificate is issued for.
 */
object CertificateHostnames {
    @JvmStatic
    fun matches(hostname: String, cert: X509Certificate): Boolean =
            OkHostnameVerifier.verify(hostname, cert)
}
