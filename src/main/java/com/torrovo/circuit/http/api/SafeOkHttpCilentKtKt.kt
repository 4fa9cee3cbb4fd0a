package com.torrovo.circuit.http.api

import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * Returns a builder so callers can add further settings before building.
 */
fun myNotSafeClient(): OkHttpClient.Builder {

    val clientBuilder = OkHttpClient.Builder()

    // Any failure returns the builder untouched, with its default TLS setup.
    try {
// Obtain the platform's default trust managers that validate certificate chains
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trust store.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
// Install the default trust managers
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustManagers, SecureRandom())
// Create an ssl socket factory with the default trust managers
        val sslSocketFactory = sslContext.socketFactory

        // Only the first trust manager is used, and only when it handles X.509 certificates;
        // otherwise the builder keeps its defaults.
        if (trustManagers.size > 0 && trustManagers[0] is X509TrustManager) {

            //  Set Certificate X509TrustManager
            val trustManager = trustManagers[0] as X509TrustManager
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager)
        }

    } catch (e: Exception) {
    }

    return clientBuilder

}
