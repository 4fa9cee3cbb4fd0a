package com.torrovo.ngtc.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Payload of UnreadCounterUpdatedMessage, read from the "unreadCount" key.
 */
@Keep
data class UnreadCounterData(@Alias("unreadCount") val unreadCount: Int)
