/*
 * Drives LocalStoreHandler through one session against the database of standInLocalStoreManager.
 * Each asynchronous call settles a JSDeferred, which call turns into "resolve:<json>" or
 * "reject:<json>" so that assertions compare plain strings. The test opens the writable database
 * first, then initializes and sets a logged-on user. It adds users, conversation items and a
 * string, and reads them all back. After that it clears the store, logs on another user, and
 * closes the database at the end.
 */
package unnamed

import com.torrovo.circuit.sdk.core.js.JSDeferred
import com.torrovo.ngtc.registration.standInLocalStoreManager
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalStoreHandlerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val manager = standInLocalStoreManager(context)
    private val handler = LocalStoreHandler(manager)

    /** What the handler settled the JS SDK's promise with: "resolve:<json>" or "reject:<json>". */
    private fun call(block: (JSDeferred) -> Unit): String {
        // The value stays "unsettled" if the block returns before the deferred is settled, so an
        // assertion passes only when the handler answers before returning.
        var settled = "unsettled"
        block(object : JSDeferred {
            override fun resolve(result: String) { settled = "resolve:$result" }
            override fun reject(error: String) { settled = "reject:$error" }
        })
        return settled
    }

    @Test
    fun theHandlerKeepsWhatTheSdkHandsItUntilTheCacheIsCleared() {
        // As the application manager opens it on start.
        manager.databaseHelper.apply { database = writableDatabase }
        // Setup calls resolve with the text undefined rather than a JSON value.
        assertEquals("resolve:undefined", call { handler.initIndexedDb(it) })
        assertEquals("resolve:undefined", call { handler.setLoggedOnUser("""{"userId":"u1"}""", it) })

        val alice = """{"userId":"u2","displayName":"Alice"}"""
        // Ids and JSON are parallel arrays, and the answer is a JSON array of the users that were
        // added.
        assertEquals("resolve:[$alice]", call { handler.addUsers(arrayOf("u2"), arrayOf(alice), it) })
        // Adding the same id a second time is rejected, and the message comes as a JSON string.
        assertEquals("reject:\"unable to add users to DB\"", call { handler.addUsers(arrayOf("u2"), arrayOf(alice), it) })
        val item = """{"itemId":"i1","convId":"c1","text":"hi"}"""
        // The arguments are parallel arrays of item id, conversation id, timestamp and JSON. The
        // answer is not checked.
        call { handler.addConversationItems(arrayOf("i1"), arrayOf("c1"), longArrayOf(1000L), arrayOf(item), it) }
        handler.setStringSync("lastSeen", "42")

        assertEquals("resolve:[$alice]", call { handler.getAllUsers(it) })
        assertEquals("resolve:[$item]", call { handler.getAllConversationItems("asc", it) })
        // Items come back grouped by conversation: each object holds a convId and an items array
        // of the stored JSON.
        val items = JSONArray(call { handler.getItemsForConversations(arrayOf("c1"), it) }.removePrefix("resolve:"))
        assertEquals("c1", items.getJSONObject(0).getString("convId"))
        assertEquals("hi", items.getJSONObject(0).getJSONArray("items").getJSONObject(0).getString("text"))
        assertEquals("42", handler.getStringSync("lastSeen"))

        // Clearing resolves with JSON null, unlike the undefined of the setup calls.
        assertEquals("resolve:null", call { handler.clearIndexedDb(it) })
        assertEquals("resolve:[]", call { handler.getAllUsers(it) })
        assertEquals("resolve:[]", call { handler.getAllConversationItems("asc", it) })

        // Another user logging on also clears the object store.
        assertEquals("resolve:undefined", call { handler.setLoggedOnUser("""{"userId":"u3"}""", it) })
        // The value stored with setStringSync is gone as well, and getStringSync gives null for
        // the missing key.
        assertNull(handler.getStringSync("lastSeen"))
        // As the application manager closes it on stop.
        manager.databaseHelper.apply { close() }
    }
}
