/*
 * Declares a parameter-resolving step and a suspend contact search by query.
 */
package com.torrovo.circuit.daggercore.providers

import unnamed.MsExchangeContact

interface MsExchangeContactsManager {
    fun resolveParameters()
    suspend fun getSearchResult(query: String): List<MsExchangeContact>
}
