// Stand-in, not part of the app: the Google People API that the Google contact search reads (the
// signed-in user's contacts and the domain's directory profiles), served on a loopback port. The
// app's People client reaches it when its root URL is set to baseUrl. The directory's people come
// from directory.json; a test adds the user's contacts. Requests need the access token it grants
// (accessToken) as a bearer token.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

class StandInPeopleServer : AutoCloseable {

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val accessToken = UUID.randomUUID().toString()

    /** The signed-in user's contacts, as the API's persons. */
    val contacts = mutableListOf<JsonObject>()
    val directory: List<JsonObject> = JsonParser.parseReader(javaClass.getResourceAsStream("/standin/directory.json")!!.reader())
        .asJsonObject.getAsJsonArray("users").map { person("people/${it.asJsonObject["userId"].asString}", it.asJsonObject["displayName"].asString, it.asJsonObject["phoneNumber"].asString) }

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/v1/") { exchange ->
            val query = query(exchange)
            // A request without readMask gets each person back with its resourceName only, whereas
            // the People API rejects a search that lacks this required mask.
            val found = { people: List<JsonObject> -> people.filter { matches(it, query["query"].orEmpty()) }.map { it.only(query["readMask"].orEmpty()) } }
            when {
                exchange.requestHeaders.getFirst("Authorization") != "Bearer $accessToken" -> exchange.reply(401, error(401, "UNAUTHENTICATED"))
                exchange.requestURI.path == "/v1/people:searchContacts" -> exchange.reply(200, JsonObject().apply {
                    // pageSize has no upper bound here, while searchContacts caps it at 30.
                    add("results", JsonArray().apply { found(contacts).take(query["pageSize"]?.toInt() ?: 10).forEach { add(JsonObject().apply { add("person", it) }) } })
                }.toString())
                exchange.requestURI.path == "/v1/people:searchDirectoryPeople" -> {
                    // The page token is the offset of the page's first person.
                    val people = found(directory)
                    val from = query["pageToken"]?.toInt() ?: 0
                    // pageSize is not capped at 500 here either, and the sources parameter that
                    // searchDirectoryPeople requires is ignored, so every directory person is
                    // searched.
                    val to = minOf(people.size, from + (query["pageSize"]?.toInt() ?: 100))
                    exchange.reply(200, JsonObject().apply {
                        add("people", JsonArray().apply { people.subList(from, to).forEach(::add) })
                        addProperty("totalSize", people.size)
                        if (to < people.size) addProperty("nextPageToken", to.toString())
                    }.toString())
                }
                else -> exchange.reply(404, error(404, "NOT_FOUND"))
            }
        }
        http.start()
    }

    /** A person with a name and a mobile number. */
    fun person(resourceName: String, displayName: String, phoneNumber: String) = JsonObject().apply {
        addProperty("resourceName", resourceName)
        add("names", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("displayName", displayName)
                addProperty("givenName", displayName.substringBefore(' '))
                addProperty("familyName", displayName.substringAfter(' '))
            })
        })
        add("phoneNumbers", JsonArray().apply { add(JsonObject().apply { addProperty("value", phoneNumber); addProperty("type", "mobile") }) })
    }

    /** A name that from the start of one of its words starts with the query, or a number whose digits start with the query's. */
    private fun matches(person: JsonObject, query: String): Boolean {
        val names = person.getAsJsonArray("names")?.map { it.asJsonObject["displayName"].asString }.orEmpty()
        val numbers = person.getAsJsonArray("phoneNumbers")?.map { it.asJsonObject["value"].asString.filter(Char::isDigit) }.orEmpty()
        val digits = query.filter(Char::isDigit)
        return names.any { name -> " $name".contains(" $query", ignoreCase = true) } ||
            (digits.isNotEmpty() && numbers.any { it.startsWith(digits) })
    }

    /** The person with the fields of the read mask only. */
    private fun JsonObject.only(readMask: String) = JsonObject().also { person ->
        person.add("resourceName", this["resourceName"])
        readMask.split(',').forEach { field -> this[field]?.let { person.add(field, it) } }
    }

    private fun error(code: Int, status: String) =
        JsonObject().apply { add("error", JsonObject().apply { addProperty("code", code); addProperty("status", status) }) }.toString()

    override fun close() = http.stop(0)
}
