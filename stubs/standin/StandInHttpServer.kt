// Stand-in, not part of the app: the HTTP endpoints of the backend server that the app calls
// itself (force-update check, push token, avatar upload, sign-out, the SSO pre-request, the web
// chat's page), served on a loopback port. The app reaches it through its server setting: set the
// session store's server URL to baseUrl.
package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StandInHttpServer(private val minClientVersion: String = readMinClientVersion()) : AutoCloseable {

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The push token the app registered last, and whether it was an update. */
    @Volatile var pushToken: Map<String, String> = emptyMap()
    /** The avatar images the app uploaded, by file id. */
    val avatars = HashMap<String, JsonObject>()
    @Volatile var signedOut = false
    /** The server has ended the session (it expired): its API refuses the session's requests. */
    @Volatile var sessionEnded = false
    private var nextFile = 1

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/api/client/checkUpdate") {
            if (sessionEnded) it.reply(401, "") else it.reply(200, checkUpdate(query(it)["version"].orEmpty()).toString())
        }
        http.createContext("/api/client/pnsDeviceId") { exchange ->
            pushToken = form(exchange.requestBody.readBytes().decodeToString()) + query(exchange)
            exchange.reply(if (pushToken["pnsDeviceIdVoIP"].isNullOrEmpty()) 400 else 200, "")
        }
        http.createContext("/api/fileApi/avatars") { exchange ->
            val images = JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject
            val reply = JsonObject()
            synchronized(avatars) {
                images.entrySet().forEach { (size, image) ->
                    val id = "file-${nextFile++}"
                    avatars[id] = image.asJsonObject
                    reply.add(size, JsonObject().apply { addProperty("fileId", id) })
                }
            }
            exchange.reply(200, reply.toString())
        }
        http.createContext("/api/logout") { signedOut = true; it.reply(200, "") }
        http.createContext("/api/web/mobilelogin") { it.reply(200, "") }
        // The web chat's page, served to a signed-in session (its cookie) only.
        http.createContext("/chatview/") { exchange ->
            val signedIn = exchange.requestHeaders["Cookie"].orEmpty().any { "session=" in it }
            val page = "<html><head><title>Chat</title></head><body><div id=\"conversations\"></div></body></html>".toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html")
            exchange.sendResponseHeaders(if (signedIn) 200 else 401, if (signedIn) page.size.toLong() else -1)
            if (signedIn) exchange.responseBody.use { it.write(page) }
            exchange.close()
        }
        http.start()
    }

    /** The app must update when its version is older than the oldest one the server accepts. */
    private fun checkUpdate(version: String) = JsonObject().apply {
        addProperty("type", "android")
        addProperty("update", compareVersions(version, minClientVersion) < 0)
        addProperty("minVersion", minClientVersion)
    }

    private fun compareVersions(a: String, b: String): Int {
        fun parts(v: String) = Regex("\\d+").findAll(v.substringBefore('-')).map { it.value.toInt() }.toList()
        val (x, y) = parts(a) to parts(b)
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrNull(i) ?: 0).compareTo(y.getOrNull(i) ?: 0)
            if (c != 0) return c
        }
        return 0
    }

    override fun close() = http.stop(0)

    private companion object {
        fun readMinClientVersion(): String = JsonParser.parseReader(
            StandInHttpServer::class.java.getResourceAsStream("/standin/directory.json")!!.reader()
        ).asJsonObject["minClientVersion"].asString
    }
}

/** The stand-ins' HTTP helpers: a request's query and a form body as maps, and a JSON reply. */
internal fun query(exchange: HttpExchange) = form(exchange.requestURI.rawQuery.orEmpty())

internal fun form(text: String) = text.split('&').filter { '=' in it }.associate {
    URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
}

internal fun HttpExchange.reply(status: Int, body: String) {
    val bytes = body.toByteArray()
    responseHeaders.add("Content-Type", "application/json")
    sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    if (bytes.isNotEmpty()) responseBody.use { it.write(bytes) }
    close()
}
