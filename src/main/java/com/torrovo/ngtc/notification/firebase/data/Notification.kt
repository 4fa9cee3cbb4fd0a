/*
 * Gson maps the JSON keys "createdOn" and "correlationId" into two nullable Strings, and createdOn
 * stays unparsed text.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Notification(@SerializedName("createdOn") val createdOn: String?,
                        @SerializedName("correlationId") val correlationId: String?)
