/*
 * Builds the Retrofit service for one server. The address is normalised by
 * HttpUtility.formBaseUrl, and the service gets the user-agent interceptor, a proxy chosen for the
 * address, string conversion and logging configured with the session store.
 */
package com.torrovo.circuit.http.api

import com.torrovo.circuit.daggercore.providers.UserAgentInfo
import com.torrovo.circuit.http.HttpUtility
import com.torrovo.circuit.http.ProxyUtil
import com.torrovo.circuit.http.RetrofitServiceBuilder
import com.torrovo.circuit.http.ToStringConverterFactory
import com.torrovo.circuit.http.UserAgentInterceptor
import com.torrovo.circuit.sessionstore.SessionStore
import unnamed.ClientApiFactoryHolder

class ClientApiImpl(
    defaultCookieHandler: ClientApiFactoryHolder,
    userAgentInfo: UserAgentInfo,
    baseUrl: String,
    sessionStore: SessionStore,
    proxyUtil: ProxyUtil
) : ClientApi {

    /**
     * Declared before init, so it is already set when createService reads this.baseUrl.
     */
    override val baseUrl: String = HttpUtility.formBaseUrl(baseUrl)
    override val apiService: ClientApi.APIService

    init {
        // The proxy lookup uses the raw constructor argument, while the service is rooted at the
        // normalised this.baseUrl.
        apiService = RetrofitServiceBuilder(defaultCookieHandler)
            .withUserAgentInterceptor(UserAgentInterceptor(userAgentInfo))
            .withProxy(proxyUtil.getProxy(baseUrl))
            .withConverterFactory(ToStringConverterFactory())
            .withLoggingEnabled(sessionStore)
            .createService(this.baseUrl, ClientApi.APIService::class.java)
    }
}
