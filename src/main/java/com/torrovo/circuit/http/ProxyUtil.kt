/*
 * Chooses the proxy for a server address by switching its scheme to https and asking the
 * platform's default ProxySelector. The first proxy it offers is used. Any parse failure is logged
 * and falls back to a direct connection.
 */
package com.torrovo.circuit.http

import com.torrovo.circuit.log.Log
import java.net.MalformedURLException
import java.net.Proxy
import java.net.ProxySelector
import java.net.URISyntaxException
import java.net.URL

class ProxyUtil {

    fun getProxy(targetUrl: String): Proxy {
        val httpsTargetUrl = PROTO_HTTPS + targetUrl.replaceFirst(PROTO_REGEX.toRegex(), "")

        Log.i(TAG, "Target url: $httpsTargetUrl")

        return try {
            URL(httpsTargetUrl)
                .let {
                    ProxySelector.getDefault()
                        .select(it.toURI())
                        .firstOrNull()
                        ?: Proxy.NO_PROXY
                }
        } catch (e: MalformedURLException) {
            Log.e(TAG, e)
            Proxy.NO_PROXY
        } catch (e: URISyntaxException) {
            Log.e(TAG, e)
            Proxy.NO_PROXY
        }
    }

    private companion object {
        private const val TAG = "ProxyUtil"
        private const val PROTO_HTTPS = "https://"
        private const val PROTO_REGEX = "^(.*?)://"
    }
}
