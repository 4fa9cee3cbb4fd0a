/*
 * Declares the Retrofit surface for one server: the base address that requests resolve against,
 * and the service whose annotated suspend methods Retrofit turns into HTTP calls. Every call
 * returns Response<String>, so non-2xx statuses come back as values to inspect, while network
 * failures are thrown from the suspend call.
 */
package com.torrovo.circuit.http.api

import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import okhttp3.RequestBody
import retrofit2.Response

interface ClientApi {

    /**
     * baseUrl of the server that we are connecting to.
     */
    val baseUrl: String

    /**
     * Interface used by Retrofit
     */
    val apiService: APIService

    interface APIService {

        @GET
        suspend fun doGet(@Url url: String): Response<String>

        /**
         * Each map entry is added as a request header, and the body is sent as given.
         */
        @POST
        suspend fun doPost(@Url url: String,
                   @HeaderMap headers: Map<String, String>,
                   @Body body: RequestBody): Response<String>

        @DELETE
        suspend fun doDelete(@Url url: String): Response<String>

        @GET("/api/logout")
        suspend fun logout(): Response<String>

        @POST("/api/forgotPassword")
        @FormUrlEncoded
        suspend fun forgotPassword(@Field("username") username: String?): Response<String>

        @GET("/api/web/mobilelogin")
        suspend fun mobileLogin2(): Response<String>

        @POST("/api/login")
        @FormUrlEncoded
        suspend fun mobileLogin(@FieldMap fields: Map<String, String>): Response<String>

        @GET("/api/mobilessologin")
        suspend fun mobileSSOLogin(@QueryMap params: Map<String, String>): Response<String>

        @POST("/api/ssologin/callback")
        @FormUrlEncoded
        suspend fun ssoLoginCallback(@Field("SAMLResponse") samlResponse: String): Response<String>

        @GET("/api/lookup")
        suspend fun lookup(): Response<String>

        /**
         * Retrofit appends email and version after the fixed ic=true, and leaves out any argument
         * that is null.
         */
        @GET("/api/lookup?ic=true&")
        suspend fun lookup(@Query("email") query: String?,
                           @Query("version") version: String?): Response<String>

        @GET("/api/pendingNotifications")
        suspend fun pendingNotifications(@Query("teaserSupport") teaserSupport: String): Response<String>

        /**
         * update travels in the query string, while the two pns values form the url-encoded body.
         * Null fields are omitted.
         */
        @POST("/api/client/pnsDeviceId")
        @FormUrlEncoded
        suspend fun sendPnsDeviceId(@Field("pnsDeviceIdVoIP") pnsDeviceIdVoIP: String?,
                                    @Field("pnsServerType") pnsServerType: String?,
                                    @Query("update") voipTokenUpdate: String): Response<String>


        @GET("/api/client/checkUpdate?type=android&")
        suspend fun fetchForceUpdate(@Query("version") version: String?): Response<String>

        @POST("/api/fileApi/avatars")
        @Headers("Content-Type: application/json")
        suspend fun uploadAvatars(@Body body: RequestBody): Response<String>

        /**
         * The argument, though named url, is URL-encoded into the {userId} segment rather than
         * used as an address.
         */
        @GET("/api/users/{userId}")
        suspend fun fetchUsers(@Path("userId") url: String): Response<String>

        @GET("/api/conversations/{convId}")
        suspend fun fetchConversation(@Path("convId") url: String): Response<String>

        @GET("/clProxy/user/{id}")
        suspend fun getSenderName(@Path("id") url: String): Response<String>
    }
}
