/*
 * Shared base for the package's trust managers: subclasses supply only the server check, and pass
 * a rejected chain to throwCertificateException so the caller receives the chain together with the
 * cause.
 */
package com.torrovo.circuit.ssl.trustmanagers;

import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.ssl.ClientCertificateException;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

abstract class BaseCircuitCertificateTrustManager implements X509TrustManager {

    private final static String TAG = BaseCircuitCertificateTrustManager.class.getSimpleName();

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public abstract void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException;

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // A new empty array, never null, is returned on every call.
        return new X509Certificate[0];
    }

    /**
     * Throws custom {@link CertificateException} that stores the certificate chain.
     */
    public void throwCertificateException(X509Certificate[] chain, CertificateException e)
            throws ClientCertificateException {
        // The warning is logged before wrapping, then the original exception becomes the cause and
        // the chain is attached before throwing.
        Log.w(TAG, "throwCertificateException", e);
        ClientCertificateException exp = new ClientCertificateException(e);
        exp.setChain(chain);
        throw exp;
    }

}
