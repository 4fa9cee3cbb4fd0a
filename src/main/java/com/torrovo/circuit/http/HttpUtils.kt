/*
 * Turns a failed Retrofit response into an HttpResponse, wraps that in
 * HttpFlowError.HttpResponseError, and tells network exceptions apart. extractHttpResponse reads
 * the error body once as a string and parses it as JSON only for a json subtype. When parsing
 * gives null or throws, it falls back to INTERNAL_ERROR with the raw status code. throwError
 * returns the error rather than throwing it.
 */
@file:JvmName("HttpUtils")

package com.torrovo.circuit.http

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.http.HttpResponse
import com.torrovo.circuit.sdk.core.json.JsonManager
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException
import retrofit2.Response

private const val TAG = "HttpUtils"

fun Response<String>.extractHttpResponse(): HttpResponse {
    val response = raw()

    return try{
        val errorBody = errorBody()

        // get the raw content of the error body
        val errorString = errorBody?.string()
        Log.w(TAG, "Handler HTTP error: $errorString")

        // The check ignores case and is false when the body or its type is null, so those
        // responses take the INTERNAL_ERROR fallback.
        if ("json".equals(errorBody?.contentType()?.subtype, true)) {
            // parse it as json
            JsonManager().parseJson<HttpResponse>(errorString,
                    object: TypeToken<HttpResponse>() {})
                    ?: HttpResponse(HttpResponse.AuthCode.INTERNAL_ERROR, response.code)
        } else {
            HttpResponse(HttpResponse.AuthCode.INTERNAL_ERROR, response.code)
        }
    } catch (e: IOException) {
        Log.e(TAG, e)
        HttpResponse(HttpResponse.AuthCode.INTERNAL_ERROR, response.code)
    } catch (e: JSONException) {
        Log.e(TAG, e)
        HttpResponse(HttpResponse.AuthCode.INTERNAL_ERROR, response.code)
    }
}

fun Throwable.isNetworkError(): Boolean {
    // Any other IOException counts as not a network error.
    return (this is UnknownHostException || this is SocketTimeoutException || this is SocketException)
}

fun Response<String>.throwError(): HttpFlowError.HttpResponseError {
    return extractHttpResponse().toError()
}

fun HttpResponse.toError(): HttpFlowError.HttpResponseError {
    return HttpFlowError.HttpResponseError(this)
}
