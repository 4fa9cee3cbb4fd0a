/*
 * Checks server chains against the platform's default trusted certificates: the constructor
 * initializes a TrustManagerFactory with no key store, which makes it use the default trust
 * material, and checkServerTrusted hands each chain to the first manager returned.
 */
package com.torrovo.circuit.ssl.trustmanagers;

import com.torrovo.circuit.log.Log;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Default java based trust manager.
 */
class DefaultTrustManager extends BaseCircuitCertificateTrustManager {

    private final static String TAG = DefaultTrustManager.class.getSimpleName();

    private final X509TrustManager mDefaultTrustManager;

    public DefaultTrustManager() {

        final String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManager[] trustManagers = new TrustManager[1];
        try {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            // The cast selects the KeyStore overload of init, since a bare null would be ambiguous
            // with the ManagerFactoryParameters overload.
            trustManagerFactory.init((KeyStore) null);
            trustManagers = trustManagerFactory.getTrustManagers();

        } catch (Exception e) {
            Log.e(TAG, e);
        }
        mDefaultTrustManager = (X509TrustManager) trustManagers[0];
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Any CertificateException propagates unchanged, without the chain attached.
        mDefaultTrustManager.checkServerTrusted(chain, authType);
    }
}
