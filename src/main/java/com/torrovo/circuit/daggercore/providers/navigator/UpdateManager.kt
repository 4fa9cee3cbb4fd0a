/*
 * Exposes whether a forced update is required as a StateFlow for observers to collect.
 * setShouldForceUpdate changes that value, and checkForceUpdate performs its check through the
 * HttpClient passed in.
 */
package com.torrovo.circuit.daggercore.providers.navigator

import com.torrovo.circuit.daggercore.providers.http.HttpClient
import kotlinx.coroutines.flow.StateFlow

interface UpdateManager {

    val shouldForceUpdate: StateFlow<Boolean>

    fun setShouldForceUpdate(value: Boolean)

    suspend fun checkForceUpdate(httpClientDefinition: HttpClient): Boolean
}
