package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep
import net.mirivio.protobuf.user.PhoneNumber.Type
import java.io.Serializable

/**
 * <p>
 * A non-modifiable structure to contain an email
 * and an email type
 */
@Keep
data class EmailAddress(
        val address: String? = "",
        val type: Type? = null
) : Serializable
