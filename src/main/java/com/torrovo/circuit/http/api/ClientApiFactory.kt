/*
 * Validates a server address before building a ClientApiImpl for it. A bare host or an http/https
 * URL is accepted, and anything else is rejected with IllegalArgumentException.
 */
package com.torrovo.circuit.http.api

import com.torrovo.circuit.daggercore.providers.UserAgentInfo
import com.torrovo.circuit.http.ProxyUtil
import com.torrovo.circuit.sessionstore.SessionStore
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import unnamed.ClientApiFactoryHolder
import unnamed.StringUtils3

class ClientApiFactory(
    private val defaultCookieHandler: ClientApiFactoryHolder,
    private val userAgentInfo: UserAgentInfo,
    private val sessionStore: SessionStore,
    private val proxyUtil: ProxyUtil
) {

    /**
     * Create a new ClientApi instance.
     */
    fun createClientApiNewInstance(baseUrl: String): ClientApi {

        // Input that StringUtils3.isEmpty flags fails here with its own message. Blank input
        // passes this check but skips the block below and ends as malformed.
        require(!StringUtils3.isEmpty(baseUrl)) { "Server URL cannot be empty" }

        if (baseUrl.isNotEmpty() && baseUrl.isNotBlank()) {
            val protocol = baseUrl.let {
                val index = it.indexOf("://")
                when (index) {
                    -1 -> ""
                    else -> it.substring(0, index)
                }
            }

            val urlWithProtocol: String? = when (protocol) {
                "" -> "https://".plus(baseUrl)
                "http", "https" -> baseUrl
                else -> null
            }

            urlWithProtocol?.let {
                try {
                    URL(urlWithProtocol).toURI()
                    // The caller's original baseUrl is passed on, not the prefixed form. A parse
                    // failure falls through to the malformed error.
                    return ClientApiImpl(defaultCookieHandler, userAgentInfo, baseUrl, sessionStore, proxyUtil)
                } catch (e: MalformedURLException) {
                } catch (e: URISyntaxException) {
                }
            }
        }

        throw IllegalArgumentException("Server URL is malformed")
    }
}
