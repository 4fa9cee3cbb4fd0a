/*
 * Stamps each outgoing request with the User-Agent from UserAgentInfo, replacing any header of
 * that name, before passing it down the OkHttp chain.
 */
package com.torrovo.circuit.http

import com.torrovo.circuit.daggercore.providers.UserAgentInfo
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val mUserAgentInfo: UserAgentInfo) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val old = chain.request()
        val builder = old.newBuilder()
        // Throws NullPointerException when userAgent is null, which fails the request.
        builder.header(USER_AGENT_HEADER, mUserAgentInfo.userAgent!!)
        return chain.proceed(builder.build())
    }

    companion object {
        private const val USER_AGENT_HEADER = "User-Agent"
    }
}
