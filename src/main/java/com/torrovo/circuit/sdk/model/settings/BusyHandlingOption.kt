package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Only name and ui may be null; every other field defaults to empty or false.
 */
@Keep
data class BusyHandlingOption(
    @Alias("name")
    val name: String?,
    @Alias("ui")
    val ui: String?,
    @Alias("desc")
    val desc: String = "",
    @Alias("number")
    val number: String = "",
    @Alias("newDesc")
    val newDesc: String = "",
    @Alias("disabled")
    val disabled: Boolean = false
)
