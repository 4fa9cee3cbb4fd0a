/*
 * Wraps a presence state as a non-null string under JSON key "state".
 */
package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PresenceStateData(
    @SerializedName("state")
    val state: String,
)
