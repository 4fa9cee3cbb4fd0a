package com.torrovo.ngtc.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * msg is mutable and may hold any values, including nulls.
 */
@Keep
data class LogData(
    @Alias("type") val type: String,
    @Alias("msg") var msg: List<Any?>
)
