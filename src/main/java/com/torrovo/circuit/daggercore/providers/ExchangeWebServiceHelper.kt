package com.torrovo.circuit.daggercore.providers

import unnamed.ContactsSingle
import unnamed.ContactsStream
import unnamed.ExchangeItem

interface ExchangeWebServiceHelper {
    val isServiceAvailable: Boolean

    fun initService()
    /**
     * Reports connection success as a Boolean; disconnect returns nothing.
     */
    fun connectToMsExchangeServer(): Boolean
    fun disconnectFromMSExchangeServer()
    /**
     * Global search returns a single result, while private search returns a stream.
     */
    fun findMsExchangeOnPremGlobalContacts(query: String): ContactsSingle
    fun findMsExchangeOnPremPrivateContacts(query: String): ContactsStream<ExchangeItem>
}
