/*
 * Adapts the injected ClientApi's APIService to the HttpClient interface, logging each call and
 * passing most requests straight through as single suspend calls. Only doGet does more: it wraps
 * one request in a cold Flow, turns 401/403 and other non-200 codes into exceptions, retries
 * socket timeouts, and reports each outcome as events on the shared EventBus instead of letting
 * errors reach the collector. The session store is read only to tell SSO users apart when a
 * request is unauthorized. The event bus receives both per-response results and session-closed
 * notices.
 */
package com.torrovo.ngtc.http

import com.torrovo.circuit.daggercore.providers.http.HttpClient
import com.torrovo.circuit.http.HttpFlowError
import com.torrovo.circuit.http.extractHttpResponse
import com.torrovo.circuit.http.throwError
import com.torrovo.circuit.http.api.ClientApi
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.http.HttpResponse
import com.torrovo.circuit.sdk.core.json.JsonUtils
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.circuit.ssl.ClientCertificateException
import com.torrovo.ngtc.event.blevents.SessionClosedEvent
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import okhttp3.RequestBody
import retrofit2.Response
import unnamed.ClientApiFactoryHolder
import unnamed.ClientCertificateEvent
import unnamed.HttpResponseEvent
import unnamed.SsoLoginFailEvent
import unnamed.mask

class DefaultHttpClient(
    clientApiImp: ClientApi,
    private val sessionStore: SessionStore,
    defaultCookieHandler: ClientApiFactoryHolder,
    private val eventBus: EventBus
) :
    HttpClient {
    /**
     * Taken once from clientApiImp at construction; every request method below goes through it.
     */
    private val apiService: ClientApi.APIService

    init {
        clientApiImp.baseUrl
        apiService = clientApiImp.apiService
    }

    /**
     * Wraps a response summary in an HttpResponseEvent and posts it; doGet uses this for success
     * and for most failure categories.
     */
    private fun postResponse(response: HttpResponse) {
        val event: Event.DataEvent<HttpResponse> = HttpResponseEvent(response)
        event.data
        eventBus.post(event)
    }

    override suspend fun doDelete(url: String): Response<String> {
        Log.i(TAG, "doDelete: $url")
        return apiService.doDelete(url)
    }

    /**
     * The flow stays cold until collected; each collection, and each retry, runs apiService.doGet
     * again because retryWhen re-collects the upstream flow.
     */
    override suspend fun doGet(url: String): Flow<Response<String>> {
        Log.i(TAG, "doGet: $url")
        return flow {
            emit(apiService.doGet(url))
        }.map { httpResponse ->
            when (httpResponse.raw().code) {
                HTTP_OK -> {
                    Log.i(TAG, "handleRawGetResponse HTTP_OK")
                    httpResponse
                }
                HTTP_UNAUTHORIZED, HTTP_FORBIDDEN -> {
                    Log.w(TAG, "url: $url, handleRawGetResponse HTTP_UNAUTHORIZED")
                    throw HttpFlowError.Unauthorized(httpResponse.extractHttpResponse())
                }
                else -> throw httpResponse.throwError()
            }
        }.retryWhen { e, attempt ->
            Log.w(TAG, "Perform retryGet, attempt=$attempt.")
            // Only Unauthorized and socket timeouts reach the wait below; any other error goes
            // straight to catch without delay.
            val canContinue = when (e) {
                is HttpFlowError.Unauthorized, is SocketTimeoutException -> true
                else -> false
            }
            if (!canContinue) {
                // We cannot continue so don't retry.
                return@retryWhen false
            }
            // Both allowed cases wait RETRY_WAIT_TIME (5000 ms) first, so an unauthorized request
            // is reported only after this pause.
            delay(RETRY_WAIT_TIME)
            // Unauthorized never retries: it closes the session and then falls through to catch. A
            // timeout retries while attempt is below MAX_RETRY; attempt counts from 0, so retries
            // on attempts 0, 1 and 2 give up to four calls before the fourth timeout goes to
            // catch.
            when (e) {
                is HttpFlowError.Unauthorized -> {
                    Log.i(TAG, "Perform sign out due to unauthorized")
                    eventBus.post(SessionClosedEvent(SessionClosedEvent.SessionClosedEnum.Unauthorized))
                    false
                }
                else -> attempt < MAX_RETRY
            }
        }.onEach { httpResponse ->
            when (httpResponse.raw().code) {
                HTTP_OK -> {
                    Log.i(TAG, "handleGetResponseResult Result SUCCESS")
                    postResponse(HttpResponse(HttpResponse.AuthCode.SUCCESS, HTTP_OK))
                }
            }
        }.catch { e ->
            // Unwrap the real exception.
            val actualException: Throwable? = e.cause
            // Checks run in order: an Unauthorized error for an SSO user becomes SSOLoginFail even
            // if its cause is a certificate error; otherwise a ClientCertificateException cause
            // replaces the wrapper; everything else is handled as thrown.
            val error = when {
                e is HttpFlowError.Unauthorized && sessionStore.isSSOUser -> {
                    HttpFlowError.SSOLoginFail()
                }
                actualException is ClientCertificateException -> {
                    // ClientCertificateException ends up as real cause.
                    actualException
                }
                else -> e
            }
            // The catch emits nothing, so the collector sees the flow complete without a value and
            // learns of the failure only through these events.
            when (error) {
                is HttpFlowError.HttpResponseError -> {
                    // HttpResponseError already carries its own HttpResponse, which is reported
                    // unchanged.
                    postResponse(error.httpResponse)
                }
                is ClientCertificateException -> {
                    // Posts an event carrying the chain returned by getChain on the certificate
                    // exception.
                    val event = ClientCertificateEvent(error.getChain())
                    event.data
                    eventBus.post(event)
                }
                is HttpFlowError.SSOLoginFail -> {
                    eventBus.post(SsoLoginFailEvent())
                }
                is HttpFlowError.LoginFail,
                is HttpFlowError.Unauthorized -> {
                    // Non-SSO unauthorized and login failures are both reported as invalid
                    // credentials with code 401.
                    postResponse(HttpResponse(HttpResponse.AuthCode.INVALID_CREDENTIALS, HTTP_UNAUTHORIZED))
                }
                else -> {
                    // Remaining errors map by type to an auth code, which is posted without a
                    // status code.
                    val authCode = when (error) {
                        is UnknownHostException, is SocketTimeoutException, is SocketException -> {
                            HttpResponse.AuthCode.BACKEND_UNAVAILABLE
                        }
                        is SSLException -> {
                            // SSLException is checked before IOException, which it extends. An SSL
                            // error whose cause is a host lookup, timeout or socket failure counts
                            // as backend unavailable; any other SSL error counts as an invalid
                            // certificate.
                            when (error.cause) {
                                is UnknownHostException, is SocketTimeoutException, is SocketException -> {
                                    HttpResponse.AuthCode.BACKEND_UNAVAILABLE
                                }
                                else -> HttpResponse.AuthCode.SSL_CERTIFICATE_NOT_VALID
                            }
                        }
                        is IOException -> HttpResponse.AuthCode.BACKEND_UNAVAILABLE
                        else -> HttpResponse.AuthCode.INTERNAL_ERROR
                    }
                    postResponse(HttpResponse(authCode))
                }
            }
        }
    }

    @Throws(java.lang.Exception::class)
    override suspend fun doPost(url: String, headers: Map<String, String>, body: RequestBody): Response<String> {
        Log.i(TAG, "doPost: $url")
        return apiService.doPost(url, headers, body)
    }

    @Throws(java.lang.Exception::class)
    override suspend fun fetchConversation(url: String): Response<String> {
        Log.i(TAG, "fetchConversation: $url")
        return apiService.fetchConversation(url)
    }

    @Throws(java.lang.Exception::class)
    override suspend fun fetchUsers(url: String): Response<String> {
        Log.i(TAG, "fetchUsers: $url")
        return apiService.fetchUsers(url)
    }

    @Throws(Exception::class)
    override suspend fun forgotPassword(url: String?): Response<String> {
        Log.i(TAG, "forgotPassword")
        return apiService.forgotPassword(url)
    }

    @Throws(java.lang.Exception::class)
    override suspend fun getSenderName(url: String): Response<String> {
        Log.i(TAG, "getSenderName: $url")
        return apiService.getSenderName(url)
    }

    override suspend fun logout(): Response<String> {
        Log.i(TAG, "logout")
        return apiService.logout()
    }

    @Throws(Exception::class)
    override suspend fun lookup(): Response<String> {
        Log.i(TAG, "lookup")
        return apiService.lookup()
    }

    @Throws(Exception::class)
    override suspend fun lookupByEmail(email: String, extra: String?): Response<String> {
        // Hide email since it's PII.
        val name = email.let { mail ->
            // Hide all characters up until the @
            mail.indexOf("@").let { index ->
                if (index == -1) mail else mail.replaceRange(0, index, "***")
            }
        }
        Log.i(TAG, "lookupByEmail: $name")
        return apiService.lookup(email, extra)
    }

    @Throws(Exception::class)
    override suspend fun mobileLogin2(): Response<String> {
        Log.i(TAG, "mobileLogin2")
        return apiService.mobileLogin2()
    }

    @Throws(Exception::class)
    override suspend fun mobileSSOLogin(provider: String?): Response<String> {
        Log.i(TAG, "mobileSSOLogin")
        // A null provider sends an empty map; otherwise the map holds the single provider entry.
        return apiService.mobileSSOLogin(mutableMapOf<String, String>().apply {
            provider?.let {
                put("provider", it)
            }
        })
    }

    @Throws(Exception::class)
    override suspend fun pendingNotifications(): Response<String> {
        Log.i(TAG, "pendingNotifications")
        return apiService.pendingNotifications(JsonUtils.toJsonBoolean(true))
    }

    @Throws(java.lang.Exception::class)
    override suspend fun sendPnsDeviceId(token: String?, device: String?, debug: Boolean?): Response<String> {
        Log.i(TAG, "sendPnsDeviceId: ${mask(token)}")
        // A null debug flag is sent as the string "false"; the token is masked only in the log.
        return apiService.sendPnsDeviceId(token, device, debug?.toString() ?: "false")
    }

    @Throws(Exception::class)
    override suspend fun shouldForceUpdate(url: String): Response<String> {
        Log.i(TAG, "shouldForceUpdate: $url")
        return apiService.fetchForceUpdate(url)
    }

    override suspend fun uploadAvatars(requestBody: RequestBody): Response<String> {
        Log.i(TAG, "uploadAvatars: $requestBody")
        return apiService.uploadAvatars(requestBody)
    }

    companion object {
        private const val TAG = "DefaultHttpClient"
        /**
         * Long to match retryWhen's attempt counter; allows retries on attempts 0 to 2.
         */
        private const val MAX_RETRY: Long = 3
        /**
         * In milliseconds, as taken by delay.
         */
        private const val RETRY_WAIT_TIME: Long = 5000
        private const val HTTP_OK = 200
        private const val HTTP_UNAUTHORIZED = 401
        private const val HTTP_FORBIDDEN = 403
    }
}
