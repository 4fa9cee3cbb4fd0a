package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking. It repeats four of ChatContent's field names, each nullable.
 */
@Keep
data class CitedBody(

    // cited message id
    @SerializedName("messageId")
    val messageId : String?,

    // cited message created by
    @SerializedName("createdBy")
    val createdBy : String?,

    // cited message created on
    @SerializedName("createdOn")
    val createdOn : String?,

    // cited message body
    @SerializedName("body")
    val body : String?,

    )
