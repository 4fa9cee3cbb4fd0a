/*
 * Gson maps "lookupCode", "lookupText" and the "data" string array into nullable fields, and a
 * missing key leaves its field null.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SystemMessageBody (@SerializedName("lookupCode") val lookupCode: String?,
                      @SerializedName("lookupText") val lookupText: String?,
                      @SerializedName("data") val data: List<String>?)
