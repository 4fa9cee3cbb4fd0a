/*
 * Gson model that reads only the "type" field of a message.
 */
package com.torrovo.ngtc.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseMessage(@SerializedName("type") val type: String)
