/*
 * Voicemail on/off flag and timeout, both nullable, defaulting to false and zero.
 */
package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep

@Keep
data class Settings(
        val voicemailEnabled: Boolean? = false,
        val voiceMailTimeout: Int? = 0
)
