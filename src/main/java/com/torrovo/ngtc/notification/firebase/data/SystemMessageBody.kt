package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * data may be null or empty, so check both before use.
 */
@Keep
data class SystemMessageBody (@Alias("lookupCode") val lookupCode: String?,
                      @Alias("lookupText") val lookupText: String?,
                      @Alias("data") val data: List<String>?)
