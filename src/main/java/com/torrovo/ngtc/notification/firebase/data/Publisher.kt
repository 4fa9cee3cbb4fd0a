/*
 * Gson maps the JSON keys "accountId" and "principalId" into two nullable Strings, each null when
 * its key is absent.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Publisher(@SerializedName("accountId") val accountId: String?,
                     @SerializedName("principalId") val principalId: String?)
