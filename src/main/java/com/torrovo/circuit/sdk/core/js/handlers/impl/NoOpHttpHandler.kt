/*
 * HTTP handler that sends no requests. The create methods ignore their arguments and return
 * clients that hold no state. Each client's one request method logs a warning, then immediately
 * reports failure to an observer built from the caller's callbackID.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.HttpHandler
import com.torrovo.circuit.sdk.log.Log

class NoOpHttpHandler : HttpHandler {

    private companion object {
        private const val LOG_TAG = "NoOpHttpHandler"
    }

    override fun createDeleteClient(url: String): HttpHandler.DeleteClient = DeleteClient()

    override fun createGetClient(url: String): HttpHandler.GetClient = GetClient()

    /**
     * url, both header arrays and datapath are unused, so the header arrays' lengths are never
     * compared.
     */
    override fun createPostClient(
        url: String,
        headerKeys: Array<out String>,
        headerValues: Array<out String>,
        datapath: String,
    ): HttpHandler.PostClient = PostClient()

    class DeleteClient : HttpHandler.DeleteClient {
        // onFailure is called with code -1002 and an empty message on the calling thread, so it
        // runs before delete returns.
        override fun delete(callbackID: Long) {
            Log.w(LOG_TAG, "delete: not implemented")

            HttpHandler.DeleteClient.ResponseObserver(callbackID).onFailure(-1002, "")
        }
    }

    class GetClient : HttpHandler.GetClient {
        override fun get(callbackID: Long) {
            Log.w(LOG_TAG, "get: not implemented")

            // Same failure path as delete: code -1002 and an empty message, reported before get
            // returns.
            HttpHandler.GetClient.ResponseObserver(callbackID).onFailure(-1002, "")
        }
    }

    class PostClient : HttpHandler.PostClient {
        override fun post(callbackID: Long) {
            Log.w(LOG_TAG, "post: not implemented")

            // Same failure path as delete: code -1002 and an empty message, reported before post
            // returns.
            HttpHandler.PostClient.ResponseObserver(callbackID).onFailure(-1002, "")
        }
    }

}
