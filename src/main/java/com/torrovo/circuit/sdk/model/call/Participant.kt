package com.torrovo.circuit.sdk.model.call

import androidx.annotation.Keep

/** This class represents participant information during a call. */
@Suppress("Unused")
@Keep
data class Participant(
    val userId: String,
    val displayName: String? = null,
    val phoneNumber: String? = null,
    val initials: String? = null,
    val avatar: String? = null,
    val avatarLarge: String? = null,
    val avatarColor: String? = null,
    val hasAvatarPicture: Boolean = false
)
