package com.torrovo.circuit.sdk.model.call

import androidx.annotation.Keep

/** This class represents redirecting user information during a call. */
@Suppress("Unused")
@Keep
data class RedirectingUser(
    val userId: String,
    val displayName: String,
    val phoneNumber: String,
    val fqNumber: String,
    val redirectionType: RedirectionType
)
