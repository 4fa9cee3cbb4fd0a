package unnamed

import java.security.cert.X509Certificate

/**
 * Input and result are both nullable, so implementations must handle a null certificate.
 */
interface CertificateTransformer {

    /**
     * Transform a certificate in some way.
     *
     * @param certificate The certificate to transform
     * @return The transformed certificate
     */
    fun transform(certificate: X509Certificate?): X509Certificate?
}
