package com.torrovo.circuit.sdk.model.calllog

import androidx.annotation.Keep

import com.torrovo.circuit.sdk.model.user.User

import com.google.gson.annotations.SerializedName

/** This class represents call log item information. */
@Suppress("Unused")
@Keep
data class CallLogItem(
    val callLogType: CallLogItemType = CallLogItemType.UNKNOWN,
    val itemId: String? = null,
    val sentByMe: Boolean? = null,
    val duration: Long? = null,
    @field:SerializedName("peerUser") val user: User? = null,
    val creationTime: Long = 0,
    val includeInUnreadCount: Boolean = false,
    val redirectedToUser: User? = null,
    @field:SerializedName("redirectingUser") val redirectedFromUser: User? = null,
    var isUnread: Boolean = false
)
