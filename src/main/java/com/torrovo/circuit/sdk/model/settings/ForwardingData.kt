/*
 * isStatus maps to JSON key status; forwardDN keeps its property name as key.
 */
package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ForwardingData(
    @SerializedName("status")
    val isStatus: Boolean = false,
    val forwardDN: String = ""
)
