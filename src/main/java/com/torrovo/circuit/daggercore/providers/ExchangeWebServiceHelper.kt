/*
 * Declares setup, connect and disconnect calls for an Exchange Web Services client, and two
 * non-suspend contact searches that return that library's own result types.
 */
package com.torrovo.circuit.daggercore.providers

import microsoft.exchange.webservices.data.core.service.item.Item as ExchangeItem
import microsoft.exchange.webservices.data.misc.NameResolutionCollection
import microsoft.exchange.webservices.data.search.FindItemsResults

interface ExchangeWebServiceHelper {
    val isServiceAvailable: Boolean

    fun initService()
    fun connectToMsExchangeServer(): Boolean
    fun disconnectFromMSExchangeServer()
    fun findMsExchangeOnPremGlobalContacts(query: String): NameResolutionCollection
    fun findMsExchangeOnPremPrivateContacts(query: String): FindItemsResults<ExchangeItem>
}
