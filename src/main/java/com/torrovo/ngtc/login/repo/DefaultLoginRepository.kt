/*
 * Produces the SSO login result: a mobile login call runs against the data center, then the SSO
 * endpoint URL is built and cookies stored for it become a Cookie header, giving a redirect or, on
 * any exception, an error. Domain checks pass the first device DNS server to a TXT-signature
 * check.
 */
package com.torrovo.ngtc.login.repo

import android.content.Context
import android.net.ConnectivityManager
import com.torrovo.circuit.daggercore.providers.http.HttpRequestExecutor
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.login.lookupparser.LookupParser
import com.torrovo.ngtc.util.verifydomain.verifyDomainTXTSignature
import unnamed.ClientApiFactoryHolder
import unnamed.Credentials
import unnamed.StringUtils3 as TextHelper
import java.net.URI
import java.util.Collections

class DefaultLoginRepository(

    private val httpRequestExecutor: HttpRequestExecutor,
    private val cookieHandler: ClientApiFactoryHolder,
    private val sessionStore: SessionStore,
    lookupParser: LookupParser,
    private val context: Context

) : LoginRepository {

    companion object {
        private const val TAG = "DefaultLoginRepository"
    }

    override suspend fun ssoLogin(credentials: Credentials): LoginRepository.LoginResult {

        Log.i(TAG, "ssoLogin: url=${credentials.dataCenter}")
        // Set before the request, so the flag stays set even when Error is returned.
        sessionStore.setSSOUserFlag(true)

        try {
            // Runs first so its cookies, if any, are in the store read below; a throw skips URL
            // building.
            httpRequestExecutor.doHttpRequest(credentials.dataCenter) {
                mobileLogin2()
            }

            Log.i(TAG,"mobileLogin2() executed successfully")

            val url: String = buildSsoEndpointUrl(dataCenter = credentials.dataCenter, email = credentials.email)

            // Stored cookies are joined as one value, e.g. a=1 and b=2 give "a=1; b=2".
            val cookie = cookieHandler.cookieStore.get(URI.create(url)).joinToString("; ")

            val headers: Map<String, String>  = if (TextHelper.isEmpty(cookie)) {
                Collections.emptyMap<String, String>()
            } else {
                Collections.singletonMap<String, String>("Cookie", cookie)
            }

            Log.i(TAG,"cookieHandler.get() executed successfully")

            return LoginRepository.LoginResult.Redirect(url, headers)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e(TAG,"exception: ${Unit}")
            Log.e(TAG, "exception : " + e.stackTraceToString())
            return LoginRepository.LoginResult.Error()
        }
    }

    private fun buildSsoEndpointUrl(dataCenter: String, email: String): String {
        Log.i(TAG, "buildSsoEndpointUrl()")
        var serverUrl = dataCenter
        if (dataCenter.startsWith("https://")) {
            serverUrl += "/api/web/mobilelogin"
        } else {
            serverUrl = "https://$serverUrl/api/web/mobilelogin"
        }
        if (email.isNotBlank()) {
            serverUrl += "?loginHint=" + email
        }
        Log.i(TAG, "buildSsoEndpointUrl() executed successfully")
        return serverUrl
    }

    override suspend fun verifyDomain(email: String): Any {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Keeps the first DNS address across all networks; a null hostAddress becomes an empty
        // string.
        val networkAddresses = connMgr.allNetworks.map {
            connMgr.getLinkProperties(it)?.dnsServers?.map { it.hostAddress ?: "" } ?: listOf()
        }.flatten().firstOrNull()

        return verifyDomainTXTSignature(context, email, email, networkAddresses ?: "")
    }

}
