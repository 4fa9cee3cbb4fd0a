package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * self is nullable, so callers must handle its absence.
 */
@Keep
data class Links(@Alias("self") val self: String?)
