package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName values are digits, which cannot be Kotlin names; all four are nullable.
 */
@Keep
data class UserAvatars (@SerializedName("50") val avatar50: String?,
                        @SerializedName("150") val avatar150: String?,
                        @SerializedName("300") val avatar300: String?,
                        @SerializedName("scaled") val avatarScaled: String?)
