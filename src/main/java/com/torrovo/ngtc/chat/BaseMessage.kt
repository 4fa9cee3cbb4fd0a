package com.torrovo.ngtc.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

@Keep
data class BaseMessage(@Alias("type") val type: String)
