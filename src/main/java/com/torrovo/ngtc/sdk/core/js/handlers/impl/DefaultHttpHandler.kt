/*
 * Runs HTTP DELETE, GET and POST requests on behalf of a caller that names each request by a
 * numeric id, and reports each outcome to a ResponseObserver built from that id. The handler makes
 * one client object per URL, passing its own coroutine scope into each. Each request method checks
 * the datapath first, then builds an HTTP client for the base URL that HttpUtility extracts from
 * the URL and session store, then launches the call on the handler's scope. Failures at any step
 * end in onFailure(-1002, "") with an ErrorEvent on the event bus, and the request methods return
 * before the network call finishes.
 */
package com.torrovo.ngtc.sdk.core.js.handlers.impl

import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.http.HttpUtility
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.handlers.HttpHandler
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.http.NoNetworkConnectionException
import unnamed.AppDispatchers
import unnamed.ErrorEvent
import unnamed.HttpClientFactory
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody as HttpRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch

/**
 * Implements CoroutineScope so the nested clients can start their network calls with
 * handler.launch instead of keeping scopes of their own.
 */
class DefaultHttpHandler(
    private val clientFactory: HttpClientFactory,
    private val eventBus: EventBus,
    private val networkManager: NetworkManager,
    private val sessionStore: SessionStore,
    dispatchers: AppDispatchers,
) : HttpHandler, CoroutineScope {

    /**
     * Every request launched through this handler runs on the io dispatcher, combined with
     * a Job of its own.
     */
    override val coroutineContext: CoroutineContext = dispatchers.io + Job()

    /**
     * Creating a client does no network work; the request starts only when delete, get or post is
     * called.
     */
    override fun createDeleteClient(url: String): HttpHandler.DeleteClient =
        DeleteClient(url, clientFactory, eventBus, networkManager, sessionStore, this)

    override fun createGetClient(url: String): HttpHandler.GetClient =
        GetClient(url, clientFactory, eventBus, networkManager, sessionStore, this)

    override fun createPostClient(
        url: String,
        headerKeys: Array<String>,
        headerValues: Array<String>,
        datapath: String,
    ): HttpHandler.PostClient {
        // LinkedHashMap keeps the headers in the order the caller gave them.
        val headers: LinkedHashMap<String, String> = LinkedHashMap()

        // Keys and values are paired by index, and the extra entries of the longer array are
        // dropped. For example, 3 keys and 2 values give 2 headers. A repeated key keeps its first
        // position and takes the later value.
        for (i in 0 until headerKeys.size.coerceAtMost(headerValues.size)) {
            headers[headerKeys[i]] = headerValues[i]
        }
        // This is set after the loop, so it replaces a caller's "Connection" value. Map keys are
        // case-sensitive, so a key spelled "connection" stays as a separate entry.
        headers["Connection"] = "keep-alive"

        return PostClient(
            url,
            headers,
            datapath,
            clientFactory,
            eventBus,
            networkManager,
            sessionStore,
            this,
        )
    }

    /**
     * Delete client.
     */
    class DeleteClient(
        private val url: String,
        private val clientFactory: HttpClientFactory,
        private val eventBus: EventBus,
        private val networkManager: NetworkManager,
        private val sessionStore: SessionStore,
        private val handler: DefaultHttpHandler,
    ) : HttpHandler.DeleteClient {

        /**
         * The observer is created before any check so that every early return can report through
         * it.
         */
        override fun delete(requestId: Long) {
            val responseObserver = HttpHandler.DeleteClient.ResponseObserver(requestId)

            if (!DatapathChecker.checkDatapath(eventBus, networkManager)) {
                // There is no datapath; so Http cannot be performed; propagate error observer and shortcut
                responseObserver.onFailure(-1002, "")
                return
            }

            // create http client
            val client =
                try {
                    Log.i(TAG, "create Http client (DeleteClient)")
                    // Only IllegalArgumentException from building the base URL or client is caught
                    // here; any other exception reaches the caller of delete.
                    val baseUrl = HttpUtility.extractBaseUrl(url, sessionStore)
                    clientFactory.createClient(baseUrl)
                } catch (e: IllegalArgumentException) {
                    Log.e(TAG, e)
                    eventBus.post(ErrorEvent(e))
                    responseObserver.onFailure(-1002, "")
                    return
                }

            Log.i(TAG, "Perform delete request")

            // Exceptions from the request are caught inside the coroutine and reported through
            // onFailure, so they do not reach the scope's Job.
            handler.launch {
                try {
                    val response = client.doDelete(url)
                    Log.i(TAG, "Delete request: success")

                    val responseCode =
                        when (response.body().equals("OK", ignoreCase = true)) {
                            true -> 200
                            else -> 418
                        }
                    // The raw body is wrapped in a one-element JSON-style array; a body of "OK"
                    // becomes [{"code" : "OK"}].
                    val responseBody = String.format("[{\"code\" : \"%s\"}]", response.body())

                    responseObserver.onSuccess(responseCode, responseBody)
                } catch (e: Exception) {
                    Log.e(TAG, e)
                    eventBus.post(ErrorEvent(e))
                    responseObserver.onFailure(-1002, "")
                }
            }
        }
    }

    /**
     * Get client.
     */
    class GetClient(
        private val url: String,
        private val clientFactory: HttpClientFactory,
        private val eventBus: EventBus,
        private val networkManager: NetworkManager,
        private val sessionStore: SessionStore,
        private val handler: DefaultHttpHandler,
    ) : HttpHandler.GetClient {

        override fun get(requestId: Long) {
            Log.i(TAG, "Perform get method")

            val responseObserver = HttpHandler.GetClient.ResponseObserver(requestId)

            if (!DatapathChecker.checkDatapath(eventBus, networkManager)) {
                // There is no datapath; so Http cannot be performed; propagate error observer and shortcut
                Log.w(TAG, "There is no data path")
                responseObserver.onFailure(-1002, "")
                return
            }

            // create http client
            val client =
                try {
                    Log.i(TAG, "create Http client (GetClient)")
                    val baseUrl = HttpUtility.extractBaseUrl(url, sessionStore)
                    clientFactory.createClient(baseUrl)
                } catch (e: IllegalArgumentException) {
                    Log.e(TAG, e)
                    eventBus.post(ErrorEvent(e))
                    responseObserver.onFailure(-1002, "")
                    return
                }

            Log.i(TAG, "Perform get request")

            handler.launch {
                try {
                    // doGet yields a flow, and last() suspends until the flow completes and keeps
                    // only its final emission. An empty flow makes last() throw
                    // NoSuchElementException, which the catch below reports as a failure.
                    val response = client.doGet(url).last()
                    Log.i(TAG, "Get request: success")
                    // The code comes from the underlying okhttp response, and a null body is
                    // passed on as an empty string.
                    responseObserver.onSuccess(response.raw().code, response.body() ?: "")
                } catch (e: Exception) {
                    Log.e(TAG, e)
                    eventBus.post(ErrorEvent(e))
                    responseObserver.onFailure(-1002, "")
                }
            }
        }
    }

    /**
     * Post client.
     */
    class PostClient(
        val url: String,
        val headers: LinkedHashMap<String, String>,
        datapath: String,
        private val clientFactory: HttpClientFactory,
        private val eventBus: EventBus,
        private val networkManager: NetworkManager,
        private val sessionStore: SessionStore,
        private val handler: DefaultHttpHandler,
    ) : HttpHandler.PostClient {
        /**
         * Built once in init and reused by every post call on this client.
         */
        private val requestBody: HttpRequestBody
        /**
         * A non-null value means the file could not be read; post checks it before doing anything
         * else.
         */
        private var readError: IOException? = null

        init {
            // read message body from the audio file
            val file = File(datapath)
            // The buffer is sized from the file length. If the file is missing, length() gives 0
            // and the open throws. If reading fails, the error is logged and kept, and post()
            // reports a failure instead of sending the body.
            val buffer = ByteArray(file.length().toInt())
            try {
                val input = DataInputStream(BufferedInputStream(FileInputStream(datapath)))
                // use closes the stream whether readFully succeeds or throws. readFully must fill
                // the whole buffer, so a file shorter than the length read earlier ends in an
                // EOFException, which is an IOException.
                input.use { input ->
                    input.readFully(buffer)
                }
            } catch (e: IOException) {
                Log.e(TAG, e)
                // The request body is still built from the partly filled buffer after this, but
                // post never sends it while readError is set.
                readError = e
            }

            // create audio/mp4 request body
            requestBody = buffer.toRequestBody("audio/mp4".toMediaType())
        }

        /**
         * A file read error is reported before the datapath check, and its ErrorEvent is posted
         * again on every call to post.
         */
        override fun post(requestId: Long) {
            val responseObserver = HttpHandler.PostClient.ResponseObserver(requestId)

            val error = readError
            if (error != null) {
                eventBus.post(ErrorEvent(error))
                responseObserver.onFailure(-1002, "")
                return
            }

            if (!DatapathChecker.checkDatapath(eventBus, networkManager)) {
                // There is no datapath; so Http cannot be performed; propagate error observer and shortcut
                responseObserver.onFailure(-1002, "")
                return
            }

            // create http client
            val client =
                try {
                    Log.i(TAG, "create Http client (PostClient)")
                    val baseUrl = HttpUtility.extractBaseUrl(url, sessionStore)
                    clientFactory.createClient(baseUrl)
                } catch (e: IllegalArgumentException) {
                    Log.e(TAG, e)
                    eventBus.post(ErrorEvent(e))
                    responseObserver.onFailure(-1002, "")
                    return
                }

            Log.i(TAG, "Perform post request")

            handler.launch {
                try {
                    // Unlike doGet, doPost returns the response directly rather than a flow. The
                    // headers sent here include the "Connection: keep-alive" entry added by
                    // createPostClient.
                    val response = client.doPost(url, headers, requestBody)
                    Log.i(TAG, "Post request: success")
                    responseObserver.onSuccess(response.raw().code, response.body() ?: "")
                } catch (e: Exception) {
                    Log.e(TAG, e)
                    eventBus.post(ErrorEvent(e))
                    responseObserver.onFailure(-1002, "")
                }
            }
        }
    }

    /**
     * Stateless and shared by all three clients. Because the check posts its own ErrorEvent, the
     * clients only call onFailure when it returns false.
     */
    object DatapathChecker {

        /**
         * Checks for datapath availability, if not posts an error event.
         *
         * @param eventBus The eventbus.
         * @param networkManager The network manager, from which status is acquired.
         * @return If datapath is available, returns TRUE otherwise FALSE.
         */
        fun checkDatapath(eventBus: EventBus, networkManager: NetworkManager): Boolean {
            return if (!networkManager.networkState.isDatapathAvailable) {
                eventBus.post(ErrorEvent(NoNetworkConnectionException()))
                false
            } else {
                true
            }
        }
    }

    private companion object {
        /**
         * The nested client classes log with this tag too, since they can reach the outer class's
         * private companion.
         */
        private const val TAG = "DefaultHttpHandler"
    }
}
