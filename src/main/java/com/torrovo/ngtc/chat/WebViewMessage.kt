package com.torrovo.ngtc.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Sealed, so a when over these message kinds can be exhaustive.
 */
@Keep
sealed class WebViewMessage {

    @Keep
    data class LogMessage(@Alias("type") val type: String, @Alias("data") val data: LogData) :
        WebViewMessage()

    @Keep
    data class UnreadCounterUpdatedMessage(
        @Alias("type") val type: String,
        @Alias("data") val data: UnreadCounterData
    ) : WebViewMessage()
}
