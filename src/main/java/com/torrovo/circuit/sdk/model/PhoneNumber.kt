/*
 * Holds a phone number and its type, plus mutable favorite and loading state that start as not a
 * favorite and not loading.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

import net.mirivio.protobuf.user.PhoneNumber.Type

@Keep
data class PhoneNumber(
    val phoneNumber: String?,
    val type: Type?,
    var isFavorite: Boolean? = false,
    var favoriteId: String? = null,
    var isLoading: Boolean = false
)
