/*
 * Gson model of a log payload: a type and untyped, nullable message parts.
 */
package com.torrovo.ngtc.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LogData(
    @SerializedName("type") val type: String,
    @SerializedName("msg") var msg: List<Any?>
)
