package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Both fields are nullable but have no default, so each must be passed, even as null.
 */
@Keep
data class ChatBodyLocation(

    @Alias("coords")
    val coords : Coords?,

    @Alias("timestamp")
    val timestamp: Long?,

    )
