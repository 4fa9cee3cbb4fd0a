/*
 * Callback for an HttpCall that receives either an IOException failure or a Response, whose
 * handler may itself throw IOException.
 */
package unnamed

import java.io.IOException

interface HttpCallback {

    fun onFailure(call: HttpCall, e: IOException)

    @Throws(IOException::class)
    fun onResponse(call: HttpCall, response: Response)
}
