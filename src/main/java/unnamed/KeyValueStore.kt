/*
 * Extends java.net.CookieStore with string lookup, storage and clearing by key.
 */
package unnamed

import java.net.CookieStore

interface KeyValueStore : CookieStore {
    operator fun get(key: String): String?
    fun put(key: String, value: String?)
    fun clear()
}
