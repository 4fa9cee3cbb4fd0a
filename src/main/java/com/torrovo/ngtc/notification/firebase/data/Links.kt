/*
 * Gson maps the single JSON key "self" to a nullable String.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Links(@SerializedName("self") val self: String?)
