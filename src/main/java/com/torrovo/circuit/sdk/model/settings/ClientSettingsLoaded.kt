/*
 * Carries the capability list, running mode and server time, all nullable.
 */
package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep

@Keep
data class ClientSettingsLoaded(
    val capabilities: List<String>?,
    val runningMode: String?,
    val serverTime: String?
)
