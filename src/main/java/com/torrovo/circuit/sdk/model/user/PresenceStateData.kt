package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Unlike the enum, state is kept as a raw string and is not nullable.
 */
@Keep
data class PresenceStateData(
    @Alias("state")
    val state: String,
)
