/*
 * Runs a caller-supplied block with an HttpClient as its receiver and returns that block's
 * response; urlPathToCheck may be omitted.
 */
package com.torrovo.circuit.daggercore.providers.http

import retrofit2.Response as HttpResponse

interface HttpRequestExecutor {

    suspend fun doHttpRequest(
            urlPathToCheck: String? = null,
            block: suspend HttpClient.() -> HttpResponse<String>
    ): HttpResponse<String>

}
