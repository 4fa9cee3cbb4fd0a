/*
 * Performs the network exchange for one HTTP call. It writes the request headers and body through
 * the exchange's codec, reads the response headers and returns a response whose body the exchange
 * opens. A body is sent only for methods that permit one. An Expect: 100-continue header makes the
 * code read the server's reply before the body is sent. A write failure that the exchange has
 * recorded is held while a response is still read. Connection: close and body length rules for 204
 * and 205 are checked last.
 */
package unnamed

import java.io.IOException
import java.net.HttpURLConnection
import java.net.ProtocolException
import okhttp3.internal.http2.ConnectionShutdownException

class ServerCallInterceptor() : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The chain must be an InterceptorChain with a non-null exchange; otherwise the cast or
        // the !! throws.
        val realChain = chain as InterceptorChain
        val exchange: Exchange = realChain.exchange!!
        val call = exchange.call
        val codec = exchange.codec
        val connection = exchange.connection
        val request: Request = realChain.request
        val requestBody = request.body
        // Taken before the headers are written, and later stored as the response's
        // sentRequestAtMillis.
        val sentRequestMillis = System.currentTimeMillis()
        var responseBuilder: Response.Builder? = null
        var sendRequestException: IOException? = null
        try {
            try {
                codec.writeRequestHeaders(request) // 第一次交互
            } catch (e: IOException) {
                // Each write step reports its failure to the exchange before rethrowing; the outer
                // catch keeps the error only when exchange.hasFailure is true.
                exchange.trackFailure(e)
                throw e
            }
            if (HttpMethod.permitsRequestBody(request.method) && requestBody != null) {
                // Check for 100-continue for HTTP/1.1 based connections.
                if ("100-continue".equals(request.headers.get("Expect"), ignoreCase = true)) {
                    try {
                        codec.flushRequest()
                    } catch (e: IOException) {
                        exchange.trackFailure(e)
                        throw e
                    }
                    // A non-null builder here means the server has already answered, so the body
                    // is not sent.
                    responseBuilder = exchange.readResponseHeaders(true)
                }
                if (responseBuilder == null) {
                    // A duplex body is written into a stream that stays open, so the application
                    // can keep sending after this method returns.
                    if (requestBody.isDuplex()) {
                        // Prepare a duplex body so that the application can send a request body later.
                        try {
                            codec.flushRequest()
                        } catch (e: IOException) {
                            exchange.trackFailure(e)
                            throw e
                        }
                        val bufferedRequestBody =
                            Okio.buffer(exchange.createRequestBody(request, true))
                        requestBody.writeTo(bufferedRequestBody)
                    } else {
                        // Write the request body if the "Expect: 100-continue" expectation was met.
                        val bufferedRequestBody =
                            Okio.buffer(exchange.createRequestBody(request, false))
                        requestBody.writeTo(bufferedRequestBody)
                        // A non-duplex body is complete once written, so the sink is closed here.
                        bufferedRequestBody.close()
                    }
                } else {
                    call.messageDone(exchange, true, false, null)
                    if (connection.g_2 == null) {
                        // If the "Expect: 100-continue" expectation wasn't met, prevent the HTTP/1 connection
                        // from being reused. Otherwise we're still obligated to transmit the request body to
                        // leave the connection in a consistent state.
                        codec.connection.k()
                    }
                }
            } else {
                call.messageDone(exchange, true, false, null)
            }
            // finishRequest runs only when there is no body or the body is not duplex, because a
            // duplex stream must stay open.
            if (requestBody == null || !requestBody.isDuplex()) {
                try {
                    codec.finishRequest()
                } catch (e: IOException) {
                    exchange.trackFailure(e)
                    throw e
                }
            }
        } catch (e: IOException) {
            // ConnectionShutdownException always propagates. Another error is rethrown unless the
            // exchange has a recorded failure; in that case it is kept and a response is still
            // read.
            if (e is ConnectionShutdownException) {
                throw e
            }
            if (!exchange.hasFailure) {
                throw e
            }
            sendRequestException = e
        }
        // Read response headers.
        try {
            // Reuses the builder from the 100-continue read when there is one.
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false)!!
            }
            responseBuilder.request = request
            responseBuilder.handshake = connection.e
            responseBuilder.sentRequestAtMillis = sentRequestMillis
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
            var response: Response = responseBuilder.build()
            var code = response.code

            // Informational codes 100 and 102 to 199 trigger one more header read, so 103 followed
            // by 200 returns the 200. Code 101 is kept as is.
            if (code == 100 || code in 102..199) {
                responseBuilder = exchange.readResponseHeaders(false)!!
                responseBuilder.request = request
                responseBuilder.handshake = connection.e
                responseBuilder.sentRequestAtMillis = sentRequestMillis
                responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
                response = responseBuilder.build()
                code = response.code
            }

            val openResponseBodyBuilder = response.newBuilder()
            openResponseBodyBuilder.body = exchange.openResponseBody(response)
            val openResponseBodyResponse = openResponseBodyBuilder.build()

            // Connection: close on either the request or the response calls k() on the codec's
            // connection.
            if ("close".equals(
                    openResponseBodyResponse.request.headers.get("Connection"),
                    ignoreCase = true
                ) ||
                "close".equals(openResponseBodyResponse.header("Connection"), ignoreCase = true)
            ) {
                codec.connection.k()
            }
            // A 204 or 205 with Content-Length 5 throws "HTTP 204 had non-zero Content-Length: 5";
            // a missing body or an unknown length, read as -1, passes.
            if (code == HttpURLConnection.HTTP_NO_CONTENT || code == HttpURLConnection.HTTP_RESET) {
                val responseBody = openResponseBodyResponse.body
                if ((responseBody?.contentLength() ?: -1L) > 0L) {
                    throw ProtocolException(
                        "HTTP " + code.toString() + " had non-zero Content-Length: " + responseBody?.contentLength()
                    )
                }
            }
            return openResponseBodyResponse
        } catch (e: IOException) {
            // When the write had already failed, that error is thrown with this read error
            // suppressed into it; otherwise the read error is thrown.
            sendRequestException?.let { sendRequestException ->
                sendRequestException.addSuppressed(e)
                throw sendRequestException
            }
            throw e
        }
    }
}
