package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Property names differ from their aliases, and any timer may be null.
 */
@Keep
data class RoutingTimers(
    @Alias("mainRingDuration")
    val mainRinging: Int?,
    @Alias("clientRingDuration")
    val clientRinging: Int?,
    @Alias("cellRingDuration")
    val cellRinging: Int?
)
