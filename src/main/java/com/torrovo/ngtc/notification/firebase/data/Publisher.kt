package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Both identifiers are nullable, so either may be missing.
 */
@Keep
data class Publisher(@Alias("accountId") val accountId: String?,
                     @Alias("principalId") val principalId: String?)
