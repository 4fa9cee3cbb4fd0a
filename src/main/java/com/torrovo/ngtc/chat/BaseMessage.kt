package com.torrovo.ngtc.chat

import androidx.annotation.Keep
import unnamed.Alias

@Keep
data class BaseMessage(@Alias("type") val type: String)
