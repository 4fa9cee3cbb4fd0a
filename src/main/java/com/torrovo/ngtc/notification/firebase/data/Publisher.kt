package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import unnamed.Alias

/**
 * Both identifiers are nullable, so either may be missing.
 */
@Keep
data class Publisher(@Alias("accountId") val accountId: String?,
                     @Alias("principalId") val principalId: String?)
