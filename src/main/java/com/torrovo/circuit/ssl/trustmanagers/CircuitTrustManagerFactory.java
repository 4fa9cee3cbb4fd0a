package com.torrovo.circuit.ssl.trustmanagers;

import com.torrovo.circuit.keystore.KeystoreManager;
import com.torrovo.circuit.log.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * It's factory helper to create specific {@link X509TrustManager} using java KeyStore.
 */
public final class CircuitTrustManagerFactory {

	private static final String TAG = CircuitTrustManagerFactory.class.getSimpleName();

	private CircuitTrustManagerFactory(){

	}

    /**
     * Builds the trust manager chain: the default (built in java) trust manager, a local trust
     * manager backed by the app key store, and a hostname checking trust manager on top.
     *
     * @param hostname host name the server certificate is checked against
     * @return the hostname checking trust manager
     */
	public static X509TrustManager createCircuitTrustManagerChains(String hostname) {

        // The system trust manager is always consulted before either key store backed manager.
        X509TrustManager defaultTrustManager = getDefaultTrustManager();

        //Get Local keystore manager amd build the chain
        KeystoreManager keystoreManager = KeystoreManager.INSTANCE;

        // The app key store is tried only when the system trust manager rejects the chain.
        X509TrustManager localTrustManager =
                new LocalTrustManager(defaultTrustManager,
                        getTrustManagerInstance(keystoreManager.getKeyStore()));

        // Outermost layer: on a hostname mismatch, the chain is accepted only if a second key
        // store backed manager trusts it. Each getTrustManagerInstance call builds its own manager
        // from the same key store.
        X509TrustManager hostnameAndCcmaCertsTrustManager =
                new HostNameTrustManager(localTrustManager,
                        getTrustManagerInstance(keystoreManager.getKeyStore()),
                        new HostNameTrustManager.DefaultHostnameVerificator(), hostname);

		return hostnameAndCcmaCertsTrustManager;
	}

    /**
     * Factory method to get default trust manger. It uses java built in manager.
     */
    public static X509TrustManager getDefaultTrustManager() {
	    return new DefaultTrustManager();
    }

    private static X509TrustManager getTrustManagerInstance(KeyStore keystore) {
        final String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        try {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);

            // A null key store skips init, and a KeyStoreException is only logged, not rethrown.
            if (keystore != null) {
                try {
                    trustManagerFactory.init(keystore);
                } catch (KeyStoreException e) {
                    Log.e(TAG, e);
                }
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            return trustManager;

        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e);
            // An unavailable default algorithm is fatal and is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

}
