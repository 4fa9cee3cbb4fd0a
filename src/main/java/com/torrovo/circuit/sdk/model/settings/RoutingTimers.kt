/*
 * Three nullable ring durations whose Kotlin names differ from their JSON keys, so mainRinging
 * reads mainRingDuration, and likewise for client and cell.
 */
package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RoutingTimers(
    @SerializedName("mainRingDuration")
    val mainRinging: Int?,
    @SerializedName("clientRingDuration")
    val clientRinging: Int?,
    @SerializedName("cellRingDuration")
    val cellRinging: Int?
)
