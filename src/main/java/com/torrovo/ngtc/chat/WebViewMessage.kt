/*
 * Closed set of Gson message models, either a log message or an unread-count update. Each pairs a
 * type string with its typed data payload.
 */
package com.torrovo.ngtc.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class WebViewMessage {

    @Keep
    data class LogMessage(@SerializedName("type") val type: String, @SerializedName("data") val data: LogData) :
        WebViewMessage()

    @Keep
    data class UnreadCounterUpdatedMessage(
        @SerializedName("type") val type: String,
        @SerializedName("data") val data: UnreadCounterData
    ) : WebViewMessage()
}
