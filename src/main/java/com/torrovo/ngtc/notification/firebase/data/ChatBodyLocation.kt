/*
 * Gson-mapped location payload of a chat body: nullable coordinates plus a nullable numeric
 * timestamp.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatBodyLocation(

    @SerializedName("coords")
    val coords : Coords?,

    @SerializedName("timestamp")
    val timestamp: Long?,

    )
