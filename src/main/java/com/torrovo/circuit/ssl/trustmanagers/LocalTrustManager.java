package com.torrovo.circuit.ssl.trustmanagers;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Local trust manager.
 */
public class LocalTrustManager extends BaseCircuitCertificateTrustManager {

    private final X509TrustManager mParentTrustManager;
    private final X509TrustManager mLocalTrustManager;

    /**
     * constructor that will use parent trust manager and local (deduced from store) trust manager.
     */
    public LocalTrustManager(X509TrustManager parentTrustManager, X509TrustManager localTrustManager) {
        // Either manager accepting the chain is enough; the parent is always tried first.
        mLocalTrustManager = localTrustManager;
        mParentTrustManager = parentTrustManager;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The parent's exception is dropped once the local manager is tried. Only the local
        // manager's failure is reported, with the chain attached.
        try {
            //The certificate chain is ordered so that the sender's certificate comes first in the array.
            mParentTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            try {
                mLocalTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e1) {
                throwCertificateException(chain, e1);
            }
        }
    }

}
