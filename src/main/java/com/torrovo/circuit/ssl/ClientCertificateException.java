package com.torrovo.circuit.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * A class to store chain of client certificates that used for CertificateException.
 */
public class ClientCertificateException extends CertificateException {

    /**
     * Stays null until setChain is called; the constructor only takes the cause.
     */
    private X509Certificate[] mChain;

    public ClientCertificateException(Throwable msg) {
        super(msg);
    }

    public X509Certificate[] getChain() {
        return mChain;
    }

    public void setChain(X509Certificate[] chain) {
        mChain = chain;
    }
}
