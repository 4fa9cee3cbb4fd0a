/*
 * Declares the suspending HTTP calls the app makes, each yielding a Retrofit Response, imported as
 * HttpResponse, with a String body that callers must parse. doGet alone delivers its response
 * through a Flow; every other method returns one response directly. Several methods take no URL,
 * so the implementation decides their endpoints.
 */
package com.torrovo.circuit.daggercore.providers.http

import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import retrofit2.Response as HttpResponse

interface HttpClient {

    /**
     * Unlike the other calls, the response arrives through a Flow, which callers must collect to
     * receive it.
     */
    suspend fun doGet(url: String): Flow<HttpResponse<String>>

    suspend fun doPost(url: String, headers: Map<String, String>, requestBody: RequestBody): HttpResponse<String>

    suspend fun doDelete(url: String): HttpResponse<String>

    suspend fun getSenderName(url: String): HttpResponse<String>

    suspend fun fetchConversation(url: String): HttpResponse<String>

    suspend fun uploadAvatars(requestBody: RequestBody): HttpResponse<String>

    suspend fun mobileSSOLogin(url: String?): HttpResponse<String>

    suspend fun mobileLogin2(): HttpResponse<String>

    suspend fun forgotPassword(url: String?): HttpResponse<String>

    suspend fun lookup(): HttpResponse<String>

    suspend fun lookupByEmail(email: String, baseUrl: String?): HttpResponse<String>

    suspend fun logout(): HttpResponse<String>

    suspend fun pendingNotifications(): HttpResponse<String>

    suspend fun sendPnsDeviceId(pnsServiceBaseUrl: String?, pnsDeviceId: String?, alert: Boolean?): HttpResponse<String>

    suspend fun fetchUsers(filterTerm: String): HttpResponse<String>

    suspend fun shouldForceUpdate(baseUrl: String): HttpResponse<String>

}
