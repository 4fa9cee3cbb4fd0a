/*
 * Serializable phone entry pairing an optional protobuf number type with the number string.
 */
package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import java.io.Serializable
import net.mirivio.protobuf.user.PhoneNumber.Type as PhoneType

@Keep
data class PhoneNumber(
    val type: PhoneType? = null,
    val phoneNumber: String? = null) : Serializable
