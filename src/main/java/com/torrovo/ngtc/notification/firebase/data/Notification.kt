package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Both fields are nullable; createdOn stays a raw string and is never parsed here.
 */
@Keep
data class Notification(@Alias("createdOn") val createdOn: String?,
                        @Alias("correlationId") val correlationId: String?)
