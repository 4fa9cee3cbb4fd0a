package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.WebSocketHandler
import com.torrovo.circuit.sdk.log.Log

/**
 * Default implementation of WebSocketHandler to handle all platform web socket interactions and inner implementation
 * without initialization and configuration.
 */

class NoOpWebSocketHandler : WebSocketHandler {

    companion object {
            private const val LOG_TAG = "NoOpWebSocketHandler"
    }

    /**
     * A nested class, so it reads the companion's LOG_TAG without holding a reference to the outer
     * handler.
     */
    class Client : WebSocketHandler.Client {
        /**
         * The return type allows null, yet this and the other getters return an empty string, so
         * callers never see null here.
         */
        override fun getCookie(): String? {
            Log.w(LOG_TAG, "getCookie: not implemented")
            return ""
        }

        override fun getProxy(): String? {
            Log.w(LOG_TAG, "getProxy: not implemented")
            return ""
        }

        override fun getUserAgent(): String? {
            Log.w(LOG_TAG, "getUserAgent: not implemented")
            return ""
        }

    }

    override fun createClient(url: String): WebSocketHandler.Client {
        return Client()
    }
}
