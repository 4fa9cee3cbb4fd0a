/*
 * Checks whether a domain publishes a DNS TXT record whose "p" value is a valid SHA256withECDSA
 * signature of the given message, checked against an EC public key bundled as a raw resource. The
 * key is parsed first. TXT records for a fixed subdomain of the domain are then fetched on the IO
 * dispatcher through the given DNS server. Each TXT string is split into key=value pairs, and only
 * the first string carrying "p" is verified. Lookup failures produce false instead of an
 * exception.
 */
package com.torrovo.ngtc.util.verifydomain

import android.content.Context
import android.util.Base64
import android.util.Log
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xbill.DNS.TXTRecord
import unnamed.DnsServerResolver
import unnamed.R
import unnamed.RecordLookup

suspend fun verifyDomainTXTSignature(context: Context, domain: String?, message: String, dns: String?): Boolean {
    val publicKeyPem = context.resources.openRawResource(R.raw.public_key).bufferedReader().use { it.readText() }
    // Removes the PEM armor lines and all whitespace, so only the Base64 body of the X.509-encoded
    // key is left to decode.
    val base64Key = publicKeyPem.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replace(Regex("\\s"), "")
    val keyBytes = Base64.decode(base64Key, Base64.DEFAULT)

    val keySpec = X509EncodedKeySpec(keyBytes)
    val keyFactory = KeyFactory.getInstance("EC")
    val publicKey = keyFactory.generatePublic(keySpec)

    val records: List<String> = withContext(Dispatchers.IO) {
        try {
            RecordLookup("mitel-discovery.${domain}").also {
                it.resolver = DnsServerResolver(dns)
            }.run()?.let {
                it.filterIsInstance<TXTRecord>().flatMap { record -> record.strings as List<String> }
            }  ?: throw Exception("No TXT records found.")
        } catch (ex: Exception) {
            Log.e("TXTRecordsVerifier", "getTxtRecords for domain: $domain", ex)
            emptyList()
        }
    }

    // Each TXT entry holds ';'-separated key=value pairs; "p" carries the Base64 signature of the message
    records.forEach { txtRecord ->
        val parts = txtRecord.split(";", limit = 6)

        val map = parts.mapNotNull { part ->
            val kv = part.trim().split("=", limit = 2)
            // Pieces without '=' are dropped. The limit of 2 keeps Base64 padding inside the
            // value, so "p=AB==" becomes ("p", "AB==").
            if (kv.size == 2) kv[0].trim() to kv[1].trim() else null
        }.toMap()

        if (map.containsKey("p")) {
            val signatureBase64 = map["p"] ?: return@forEach
            val signatureBytes = Base64.decode(signatureBase64, Base64.DEFAULT)
            val signature = Signature.getInstance("SHA256withECDSA")
            signature.initVerify(publicKey)
            signature.update(message.toByteArray())
            // The first record with "p" decides the result; later records are never tried, even if
            // this verification fails.
            return signature.verify(signatureBytes)
        }
    }
    Log.w("TXTRecordsVerifier", "No valid TXT record found")
    return false
}
