package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Kept from shrinking. It repeats four of ChatContent's field names, each nullable.
 */
@Keep
data class CitedBody(

    // cited message id
    @Alias("messageId")
    val messageId : String?,

    // cited message created by
    @Alias("createdBy")
    val createdBy : String?,

    // cited message created on
    @Alias("createdOn")
    val createdOn : String?,

    // cited message body
    @Alias("body")
    val body : String?,

    )
