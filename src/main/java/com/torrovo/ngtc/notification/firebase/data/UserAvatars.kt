package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Alias values are digits, which cannot be Kotlin names; all four are nullable.
 */
@Keep
data class UserAvatars (@Alias("50") val avatar50: String?,
                        @Alias("150") val avatar150: String?,
                        @Alias("300") val avatar300: String?,
                        @Alias("scaled") val avatarScaled: String?)
