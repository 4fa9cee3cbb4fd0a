/*
 * Holds one busy-handling choice mapped to JSON by the listed keys; @Keep stops shrinking from
 * renaming fields Gson reaches by reflection.
 */
package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BusyHandlingOption(
    @SerializedName("name")
    val name: String?,
    @SerializedName("ui")
    val ui: String?,
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("number")
    val number: String = "",
    @SerializedName("newDesc")
    val newDesc: String = "",
    @SerializedName("disabled")
    val disabled: Boolean = false
)
