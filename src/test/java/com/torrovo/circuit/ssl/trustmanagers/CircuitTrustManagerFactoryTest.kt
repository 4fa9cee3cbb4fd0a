/*
 * Builds the trust manager chain for one host name and checks that a self-signed certificate read
 * from a test resource is refused. The refusal must be a ClientCertificateException that carries
 * the very chain it was given.
 */
package com.torrovo.circuit.ssl.trustmanagers

import com.torrovo.circuit.keystore.KeystoreManager
import com.torrovo.circuit.ssl.ClientCertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CircuitTrustManagerFactoryTest {

    @Test
    fun aSelfSignedCertificateIsRefused() {
        // The keystore manager gets the application context before any trust manager is built.
        KeystoreManager.initWithContext(RuntimeEnvironment.getApplication())
        // use closes the resource stream after the PEM is parsed as X.509.
        val certificate = javaClass.getResourceAsStream("/ssl/untrusted.example.pem").use {
            CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate
        }
        val chain = arrayOf(certificate)

        val trustManager = CircuitTrustManagerFactory.createCircuitTrustManagerChains("untrusted.example")
        // Refused with the chain, which the user may then be asked to accept.
        val refusal = assertThrows(ClientCertificateException::class.java) {
            trustManager.checkServerTrusted(chain, "ECDHE_ECDSA")
        }
        assertArrayEquals(chain, refusal.chain)
    }
}
