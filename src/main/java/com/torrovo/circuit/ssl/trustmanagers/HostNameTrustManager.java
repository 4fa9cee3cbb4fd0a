package com.torrovo.circuit.ssl.trustmanagers;

import com.torrovo.circuit.log.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import unnamed.CertificateHostnames;

/**
 * This trust manager check certificate hostname (hostname should be set).
 *
 */
public class HostNameTrustManager extends BaseCircuitCertificateTrustManager {

    private final static String TAG = HostNameTrustManager.class.getSimpleName();

    private final X509TrustManager mParentTrustManager;
    private final X509TrustManager mLocalTrustManager;
    private final HostnameVerificator mHostNameVerificator;
    private final String mHostName;

    /**
     * Creates new trust manager with specified trust managers and hostname verifier.
     * @param parentTrustManager trust manager that will verify certificate by default
     * @param ccmaTrustManager trust manager that will verify certificate if its hostname does not match
     * @param hostnameVerificator verifier used to match the hostname against the certificate
     * @param clientHost hostname that used to verify certificate
     */
    public HostNameTrustManager(X509TrustManager parentTrustManager, X509TrustManager ccmaTrustManager,
                                HostnameVerificator hostnameVerificator, String clientHost) {
        // ccmaTrustManager is kept as the local trust manager and is consulted only on a hostname
        // mismatch.
        mLocalTrustManager = ccmaTrustManager;
        mParentTrustManager = parentTrustManager;
        mHostNameVerificator = hostnameVerificator;
        mHostName = clientHost;
    }

    /**
     * Checks certificate by parent trust manager, then checks hostname.
     * If hostname does not match then checks it by local trust manager.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        //The certificate chain is ordered so that the sender's certificate comes first in the array.
        mParentTrustManager.checkServerTrusted(chain, authType);

        //Verify that the host name is an acceptable match with the server's authentication scheme.
        X509Certificate servercert = chain[0];

        // A hostname match needs no further check. On a mismatch, the chain passes only if the
        // local trust manager also trusts it. A failure in the parent check above propagates as
        // thrown, without the chain attached.
        if (!mHostNameVerificator.verify(mHostName, servercert)) {
            try {
                mLocalTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                Log.e(TAG, e);
                // Only this path reports a ClientCertificateException carrying the chain.
                throwCertificateException(chain, e);
            }
        }
    }

    /**
     * Called only after the parent trust manager has accepted the chain.
     */
    public interface HostnameVerificator {

        /**
         * @param host  hostname or IP
         * @param cert  certificate that should be tested
         * @return True if hostname is an acceptable match with the certificate
         */
        boolean verify(String host, X509Certificate cert);
    }

    /**
     * Does the check that the certificate provided by the server matches hostname.
     */
    public static class DefaultHostnameVerificator implements HostnameVerificator {
        @Override
        public boolean verify(String hostname, X509Certificate cert) {
            // Matching is left entirely to CertificateHostnames; this class adds no rules of its
            // own.
            return CertificateHostnames.matches(hostname, cert);
        }
    }
}
