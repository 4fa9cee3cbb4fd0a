/*
 * Keeps one JsCallFactory per Method in an androidx LruCache. Once maxSize entries are held, the
 * least recently used entry is evicted. A miss returns null.
 */
package com.torrovo.circuit

import androidx.collection.LruCache
import com.torrovo.circuit.domain.JsCallFactory
import java.lang.reflect.Method
import unnamed.JsCallFactoryCache

class LruJsCallFactoryCache(maxSize: Int) : JsCallFactoryCache<Method, JsCallFactory> {
    private val cache = LruCache<Method, JsCallFactory>(maxSize)

    override fun get(key: Method): JsCallFactory? = cache.get(key)

    override fun put(key: Method, value: JsCallFactory) {
        cache.put(key, value)
    }
}
