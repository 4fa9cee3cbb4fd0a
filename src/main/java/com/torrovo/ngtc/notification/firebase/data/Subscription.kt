/*
 * Gson maps the single JSON key "subscriptionId" to a nullable String.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Subscription(@SerializedName("subscriptionId") val subscriptionId: String?)
