/*
 * Same JSON keys as BusyHandlingOption, except name is non-null and ui defaults to empty, so
 * Kotlin callers must supply only name.
 */
package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RoutingOption(
    @SerializedName("name")
    val name: String,
    @SerializedName("ui")
    val ui: String = "",
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("number")
    val number: String = "",
    @SerializedName("newDesc")
    val newDesc: String = "",
    @SerializedName("disabled")
    val disabled: Boolean = false
)
