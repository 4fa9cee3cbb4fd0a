/*
 * Gson model holding the unread count carried by a counter update.
 */
package com.torrovo.ngtc.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UnreadCounterData(@SerializedName("unreadCount") val unreadCount: Int)
