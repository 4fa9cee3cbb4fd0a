/*
 * Gson maps the "self" and "site" JSON keys into two Strings typed non-nullable, unlike the
 * sibling classes.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserLinks (@SerializedName("self") val self: String,
                      @SerializedName("site") val site: String)
