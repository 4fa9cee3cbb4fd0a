/*
 * Lets callers either poll the current foreground state or register a callback for each change.
 */
package com.torrovo.ngtc.util

/**
 * Whether the app is in the foreground, with listeners told of each change.
 */
interface VisibilityStateData {
    fun isAppVisible(): Boolean

    fun addListener(listener: (Boolean) -> Unit)
}
