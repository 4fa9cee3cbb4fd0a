/*
 * Checks verifyDomainTXTSignature against StandInDnsServer, whose TXT answer the test swaps
 * between calls. signature signs a message with SHA256withECDSA, and the result goes after "p=" in
 * a "v=1; ..." record. A call is expected to pass only when the record signs the very address
 * being checked and was made with bundledKey. Another address, a key generated during the run, or
 * a record with no p part must each give false.
 */
package com.torrovo.ngtc.util.verifydomain

import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInDnsServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TXTRecordsVerifierTest {

    /** The private half of the key that the app bundles as res/raw/public_key. */
    private val bundledKey: PrivateKey = javaClass.getResourceAsStream("/standin/txt-signing-key.pem")!!.reader().readText()
        .replace(Regex("-----[A-Z ]+-----|\\s"), "")
        .let { KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(it))) }

    /**
     * Signs the message's UTF-8 bytes. Java's SHA256withECDSA yields a DER-encoded signature,
     * which is returned here as padded standard Base64.
     */
    private fun signature(message: String, key: PrivateKey): String = Signature.getInstance("SHA256withECDSA").run {
        initSign(key)
        update(message.toByteArray())
        Base64.getEncoder().encodeToString(sign())
    }

    @Test
    fun acceptsOnlyARecordSignedForTheAddressWithTheBundledKey() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // A fresh 256-bit EC key pair, so its signatures are well formed but cannot match the key
        // that the app bundles.
        val otherKey = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair().private
        // use closes the server when the block ends, including when an assertion throws.
        StandInDnsServer("example.test").use { dns ->
            dns.txtRecords = listOf("v=1; p=${signature("anna.berg@example.test", bundledKey)}")
            assertTrue(verifyDomainTXTSignature(context, "one.example.test", "anna.berg@example.test", dns.address))
            // The record is unchanged, and only the checked address differs from the signed one.
            assertFalse(verifyDomainTXTSignature(context, "two.example.test", "ben.cole@example.test", dns.address))

            dns.txtRecords = listOf("v=1; p=${signature("anna.berg@example.test", otherKey)}")
            assertFalse(verifyDomainTXTSignature(context, "three.example.test", "anna.berg@example.test", dns.address))

            dns.txtRecords = listOf("v=1")
            assertFalse(verifyDomainTXTSignature(context, "four.example.test", "anna.berg@example.test", dns.address))
        }
    }
}
