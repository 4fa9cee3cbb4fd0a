/*
 * Declares one step of an HTTP call pipeline that turns a request into a Response, with a Chain
 * that gives the current request, a proceed call and the connection.
 */
package unnamed

import java.io.IOException

interface Interceptor {
    @Throws(IOException::class)
    fun intercept(chain: Chain): Response

    interface Chain {
        fun request(): Request

        @Throws(IOException::class)
        fun proceed(request: Request): Response

        fun connection(): okhttp3.internal.connection.a
    }
}
