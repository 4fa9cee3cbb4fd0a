/*
 * Sealed set of HTTP failures. Response errors carry an HttpResponse, Unauthorized is a response
 * error, and SSOLoginFail is a LoginFail.
 */
package com.torrovo.circuit.http

import com.torrovo.circuit.sdk.core.http.HttpResponse

sealed class HttpFlowError: Throwable() {

    open class HttpResponseError(val httpResponse: HttpResponse) : HttpFlowError()

    open class LoginFail : HttpFlowError()

    class Unauthorized(httpResponse: HttpResponse): HttpResponseError(httpResponse)

    class SSOLoginFail : LoginFail()
}
