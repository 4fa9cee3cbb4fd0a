package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Unlike BusyHandlingOption, name here is non-null and ui defaults to empty.
 */
@Keep
data class RoutingOption(
    @Alias("name")
    val name: String,
    @Alias("ui")
    val ui: String = "",
    @Alias("desc")
    val desc: String = "",
    @Alias("number")
    val number: String = "",
    @Alias("newDesc")
    val newDesc: String = "",
    @Alias("disabled")
    val disabled: Boolean = false
)
