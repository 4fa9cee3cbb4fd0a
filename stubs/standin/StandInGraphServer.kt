// Stand-in, not part of the app: the Microsoft Graph endpoints that the Exchange Online contact
// search reads (the signed-in user's contacts and contact folders, the organization's contacts and
// users), served on a loopback port. The app's Graph client reaches it when its service root is
// set to baseUrl. Directory users come from directory.json; a test adds mailbox and organization
// contacts. Requests need the access token it grants (accessToken) as a bearer token.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

class StandInGraphServer : AutoCloseable {

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val accessToken = UUID.randomUUID().toString()

    /** The signed-in user's contacts outside any folder, and the contacts of each folder by name. */
    val contacts = mutableListOf<JsonObject>()
    val folders = linkedMapOf<String, MutableList<JsonObject>>()
    val orgContacts = mutableListOf<JsonObject>()
    val users: List<JsonObject> = JsonParser.parseReader(javaClass.getResourceAsStream("/standin/directory.json")!!.reader())
        .asJsonObject.getAsJsonArray("users").map { it.asJsonObject.toGraphUser() }

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/v1.0"

    init {
        http.createContext("/v1.0/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/v1.0/").trimEnd('/').split('/')
            // Only $search is read. $select, $filter, $top and $orderby are ignored, where real
            // Graph applies them.
            val search = query(exchange)["\$search"]
            when {
                exchange.requestHeaders.getFirst("Authorization") != "Bearer $accessToken" -> exchange.reply(401, error("InvalidAuthenticationToken"))
                path == listOf("me", "contacts") -> exchange.reply(200, page(contacts))
                path == listOf("me", "contactFolders") ->
                    exchange.reply(200, page(folders.keys.mapIndexed { i, name -> JsonObject().apply { addProperty("id", "folder-$i"); addProperty("displayName", name) } }))
                path.size == 4 && path[1] == "contactFolders" && path[3] == "contacts" -> {
                    val folder = folders.values.elementAtOrNull(path[2].removePrefix("folder-").toIntOrNull() ?: -1)
                    if (folder == null) exchange.reply(404, error("ErrorItemNotFound")) else exchange.reply(200, page(folder))
                }
                path == listOf("contacts") || path == listOf("users") -> when {
                    // Directory objects are searched only with eventual consistency.
                    search != null && exchange.requestHeaders.getFirst("ConsistencyLevel") != "eventual" -> exchange.reply(400, error("Request_UnsupportedQuery"))
                    else -> exchange.reply(200, page((if (path[0] == "users") users else orgContacts).filter { matches(it, search) }))
                }
                else -> exchange.reply(404, error("ResourceNotFound"))
            }
        }
        http.start()
    }

    /** $search="displayName:ann" finds the objects with a word of their display name that starts with "ann". */
    private fun matches(item: JsonObject, search: String?): Boolean {
        val term = search?.trim('"')?.substringAfter("displayName:")?.lowercase() ?: return true
        return item["displayName"]?.asString.orEmpty().lowercase().split(' ').any { it.startsWith(term) }
    }

    private fun JsonObject.toGraphUser() = JsonObject().also { user ->
        user.addProperty("id", this["userId"].asString)
        user.addProperty("displayName", this["displayName"].asString)
        user.addProperty("givenName", this["firstName"].asString)
        user.addProperty("surname", this["lastName"].asString)
        user.addProperty("mail", this["emailAddress"].asString)
        user.add("businessPhones", JsonArray().apply { add(this@toGraphUser["phoneNumber"].asString) })
    }

    private fun page(items: List<JsonObject>) = JsonObject().apply { add("value", JsonArray().apply { items.forEach(::add) }) }.toString()

    private fun error(code: String) = JsonObject().apply { add("error", JsonObject().apply { addProperty("code", code) }) }.toString()

    override fun close() = http.stop(0)
}
