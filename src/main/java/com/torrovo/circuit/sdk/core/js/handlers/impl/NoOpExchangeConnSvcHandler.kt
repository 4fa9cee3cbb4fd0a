/*
 * Exchange contact service that only logs warnings. cacheContacts and searchContacts return the
 * JSON empty array "[]" for any input, and getExchangeContact returns null for every phone number.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.ExchangeConnSvcHandler
import com.torrovo.circuit.sdk.log.Log

class NoOpExchangeConnSvcHandler : ExchangeConnSvcHandler {

    private companion object {
        private const val LOG_TAG = "NoOpExchangeConnSvcHandler"
    }

    override fun cacheContacts(contacts: String): String {
        Log.w(LOG_TAG, "cacheContacts: not implemented")

        return "[]"
    }

    override fun getExchangeContact(phoneNumber: String): ExchangeConnSvcHandler.ExchangeUser? {
        Log.w(LOG_TAG, "getExchangeContact: not implemented")

        return null
    }

    /**
     * query, blockingSearch and myNumber are all ignored.
     */
    override fun searchContacts(query: String, blockingSearch: Boolean, myNumber: Int): String {
        Log.w(LOG_TAG, "searchContacts: not implemented")

        return "[]"
    }

}
