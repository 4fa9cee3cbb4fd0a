/*
 * Stands in for the local store service behind the JavaScript bridge: every method logs a warning
 * under one tag and answers with a fixed default instead of storing anything. Synchronous reads
 * give null and synchronous writes do nothing. Each deferred-based call rejects its deferred with
 * the same quoted message, and each callback-based call still invokes its callback, so the
 * JavaScript side is never left waiting. No state is kept, so the calls may come in any order.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.JSCallback
import com.torrovo.circuit.sdk.core.js.JSDeferred
import com.torrovo.circuit.sdk.core.js.handlers.LocalStoreSvcHandler
import com.torrovo.circuit.sdk.log.Log

class NoOpLocalStoreSvcHandler : LocalStoreSvcHandler {
    /**
     * Returns false, so a caller checking this flag sees caching as not disabled, even though
     * nothing is ever cached.
     */
    override fun isCachingDisabled(): Boolean {
        Log.w(LOG_TAG, "isCachingDisabled: $NOT_IMPLEMENTED")
        return false
    }

    /**
     * Returns null for every key, so a read that follows setStringSync or setObjectSync never sees
     * the written value.
     */
    override fun getStringSync(key: String): String? {
        Log.w(LOG_TAG, "getStringSync: $NOT_IMPLEMENTED")
        return null
    }

    override fun setStringSync(key: String, value: String) {
        Log.w(LOG_TAG, "setStringSync: $NOT_IMPLEMENTED")
    }

    override fun getObjectSync(key: String): String? {
        Log.w(LOG_TAG, "getObjectSync: $NOT_IMPLEMENTED")
        return null
    }

    override fun setObjectSync(key: String, value: String) {
        Log.w(LOG_TAG, "setObjectSync: $NOT_IMPLEMENTED")
    }

    override fun removeItemSync(key: String) {
        Log.w(LOG_TAG, "removeItemSync: $NOT_IMPLEMENTED")
    }

    /**
     * Rejects at once rather than resolving with an empty result, so the JavaScript caller takes
     * its failure path; every deferred-based method below follows the same pattern.
     */
    override fun getAllConversations(deferred: JSDeferred) {
        Log.w(LOG_TAG, "getAllConversations: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun getAllConversationItems(sortDirection: String, deferred: JSDeferred) {
        Log.w(LOG_TAG, "getAllConversationItems: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun getItemsForConversations(conversationIds: Array<String>, deferred: JSDeferred) {
        Log.w(LOG_TAG, "getItemsForConversations: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun getConversationByConvId(conversationId: String, deferred: JSDeferred) {
        Log.w(LOG_TAG, "getConversationByConvId: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun getAllFlaggedItems(sortDirection: String, deferred: JSDeferred) {
        Log.w(LOG_TAG, "getAllFlaggedItems: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun getAllUsers(deferred: JSDeferred) {
        Log.w(LOG_TAG, "getAllUsers: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun clearIndexedDb(deferred: JSDeferred) {
        Log.w(LOG_TAG, "clearIndexedDb: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    /**
     * Setting up the store is rejected like every other deferred call, so code that awaits this
     * call fails before any read or write is tried.
     */
    override fun initIndexedDb(deferred: JSDeferred) {
        Log.w(LOG_TAG, "initIndexedDb: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun putConversations(conversationIds: Array<String>, conversations: Array<String>, deferred: JSDeferred) {
        Log.w(LOG_TAG, "putConversations: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    /**
     * The id, conversation, time and item arrays are all ignored, so no check is made that their
     * lengths match.
     */
    override fun putConversationItems(itemIds: Array<String>, convIds: Array<String>, creationTimes: LongArray, items: Array<String>, deferred: JSDeferred) {
        Log.w(LOG_TAG, "putConversationItems: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun putFlaggedItems(itemIds: Array<String>, convIds: Array<String>, creationTimes: LongArray, items: Array<String>, deferred: JSDeferred) {
        Log.w(LOG_TAG, "putFlaggedItems: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun addConversationItems(itemIds: Array<String>, convIds: Array<String>, creationTimes: LongArray, items: Array<String>, deferred: JSDeferred) {
        Log.w(LOG_TAG, "addConversationItems: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun putUsers(userIds: Array<String>, users: Array<String>, deferred: JSDeferred) {
        Log.w(LOG_TAG, "putUsers: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun addUsers(userIds: Array<String>, users: Array<String>, deferred: JSDeferred) {
        Log.w(LOG_TAG, "addUsers: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun deleteConversationItems(itemIds: Array<String>, deferred: JSDeferred) {
        Log.w(LOG_TAG, "deleteConversationItems: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun deleteConversations(conversationIds: Array<String>, deferred: JSDeferred) {
        Log.w(LOG_TAG, "deleteConversations: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun deleteFlaggedItems(itemIds: Array<String>, deferred: JSDeferred) {
        Log.w(LOG_TAG, "deleteFlaggedItems: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    override fun setLoggedOnUser(user: String, deferred: JSDeferred) {
        Log.w(LOG_TAG, "setLoggedOnUser: $NOT_IMPLEMENTED")
        deferred.reject(JS_NOT_IMPLEMENTED)
    }

    /**
     * Passes the text "null" rather than a Kotlin null, unlike getObjectSync, so the callback
     * always receives a string argument.
     */
    override fun getObject(key: String, callback: JSCallback) {
        Log.w(LOG_TAG, "getObject: $NOT_IMPLEMENTED")
        callback.invoke("null")
    }

    /**
     * Invokes the callback with no arguments to signal completion even though the value is
     * dropped; removeItem below does the same.
     */
    override fun setObject(key: String, value: String, callback: JSCallback) {
        Log.w(LOG_TAG, "setObject: $NOT_IMPLEMENTED")
        callback.invoke()
    }

    override fun removeItem(key: String, callback: JSCallback) {
        Log.w(LOG_TAG, "removeItem: $NOT_IMPLEMENTED")
        callback.invoke()
    }

    companion object {
        private const val LOG_TAG = "NoOpLocalStoreSvcHandler"
        private const val NOT_IMPLEMENTED = "not implemented"
        /**
         * Wraps the message in double quotes, so each deferred is rejected with a quoted string
         * literal such as "\"not implemented\"" rather than bare text.
         */
        private const val JS_NOT_IMPLEMENTED = "\"$NOT_IMPLEMENTED\""
    }
}
